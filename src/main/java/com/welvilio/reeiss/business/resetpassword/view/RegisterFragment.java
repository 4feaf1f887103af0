/*
 * Shows a screen with one button, which initView labels with the register string. Tapping it opens
 * the SubActivity page Fragment_Register through PageSwitcher.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.common.utils.PageSwitcher;
import com.welvilio.reeiss.business.home.view.SubActivity;

public class RegisterFragment extends SingleFragment  {
    @BindView(R.id.tv_commit)
     TextView mTvCommit;
    /**
     * No presenter is created, so this screen makes no requests of its own.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.resetpwd), true, -1, null);
        mTvCommit.setText(R.string.register);
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_register;
    }

    @OnClick(R.id.tv_commit)
    void doRegisterUser() {
        PageSwitcher.pageToSub(mContext, SubActivity.Fragment_Register);
    }

}

/*
 * The last screen of the reset flow. It sets its title, and both the commit button and the back
 * icon start LoginActivity. Back first pops three back-stack entries. It has no presenter.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.business.login.view.LoginActivity;

public class ResetSuccessFragment extends SingleFragment {
    @Override
    public void initData() {
        super.initData();

        setTitle(getString(R.string.reset_success), true, -1, null);
    }

    @Override
    public void setTitle(String title, boolean isShowIvBack, int rightIconType, String rightText) {
        super.setTitle(title, isShowIvBack, rightIconType, rightText);

        // Replaces the back handler installed by super.setTitle. It pops three back-stack entries
        // and then starts LoginActivity.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackStack();
                popBackStack();
                popBackStack();
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        });
    }

    @OnClick(R.id.tv_commit)
    void doCommit() {
        startActivity(new Intent(mContext, LoginActivity.class));
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter, since nothing on this screen makes a request.
        return null;
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_reset_seccess;
    }
}

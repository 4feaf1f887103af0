/*
 * Shows the about page: sets the title, indents the layout's body text with leading tabs and a
 * space, and fills the heading with a fixed app name, "V" and the version from MobileSystemUtil.
 */
package com.welvilio.reeiss.business.personalcenter.systemsetting.view;

import android.widget.TextView;

import butterknife.BindView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.common.utils.MobileSystemUtil;

/**
 * 关于页面
 */

public class AboutFragment extends SingleFragment {

    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_content_title)
    TextView mTvContentTitle;

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.about), true, -1, "");
        String content = mTvContent.getText().toString();
        mTvContent.setText("\t\t\t\t " + content);
        mTvContentTitle.setText("睿思众淘" + "V" + MobileSystemUtil.getVersion(mContext));
    }

    @Override
    protected BasePresenter createPresenter() {
        // The page makes no requests, so no presenter is created.
        return null;
    }


    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_about;
    }
}

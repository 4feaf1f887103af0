/*
 * Shows the page that follows a finished registration and logs the user in with the code, phone
 * and password handed over in its arguments when the commit view is tapped. initView reads those
 * values from the bundle and fills the text views. A tap switches the state view to loading and
 * asks the presenter to log in. getLoginDataSuccess and getDataFail both return the state view to
 * content. A login that yields a non-empty session id stores the session id and user id in shared
 * preferences and opens MainActivity, while the other LoginView callbacks do nothing here.
 */
package com.welvilio.reeiss.business.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseFrameFragment;
import com.welvilio.reeiss.business.home.view.MainActivity;
import com.welvilio.reeiss.business.login.model.CheckUserBeanResponse;
import com.welvilio.reeiss.business.login.model.EmailCodeBeanResponse;
import com.welvilio.reeiss.business.login.model.GetImageCodeBeanResponse;
import com.welvilio.reeiss.business.login.model.LoginBeanResponse;
import com.welvilio.reeiss.business.login.model.RegistBeanResponse;
import com.welvilio.reeiss.business.login.model.SmsCodeBeanResponse;
import com.welvilio.reeiss.business.login.presenter.LoginPresenter;
import com.welvilio.reeiss.common.customView.UserEditText;
import com.welvilio.reeiss.common.utils.SharePrefUtil;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.customView.MultiStateView;

public class RegisterSuccessFragment extends BaseFrameFragment<LoginPresenter> implements LoginView {

    @BindView(R.id.tv_input_phone)
    TextView mTvInputPhone;
    @BindView(R.id.tv_phone_limit)
    TextView mTvPhoneLimit;
    @BindView(R.id.userdetittext_phone)
    UserEditText mUserEditTextPhone;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    private LoginPresenter mLoginPresenter;
    /**
     * These four values come from the arguments bundle in initView and default to "" when a key is
     * absent.
     */
    private String mCode;
    private String mUserName;
    private String mPwd;
    private String additionalMsg;

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_registere_success;
    }

    /**
     * The bundle should carry the keys "code", "phone", "pwd" and "additional_msg", which
     * SetPwdFragment.registerSuccess fills. Without this factory, getArguments() in initView would
     * return null.
     */
    public static RegisterSuccessFragment newInstance(Bundle bundle) {
        RegisterSuccessFragment fragment = new RegisterSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getResourceString(R.string.register_success), true, 10, null);

        // The presenter gets this fragment as its LoginView, so login results come back through
        // the callbacks below.
        mLoginPresenter = new LoginPresenter(this, mContext);
        mTvPhoneLimit.setVisibility(View.VISIBLE);
        mTvMessage.setVisibility(View.VISIBLE);
        // The phone entry field is hidden, leaving only the describing text and the commit view on
        // this page.
        mUserEditTextPhone.setVisibility(View.GONE);
        mCode = getArguments().getString("code", "");
        mUserName = getArguments().getString("phone", "");
        mPwd = getArguments().getString("pwd", "");
        additionalMsg = getArguments().getString("additional_msg", "");

        mTvInputPhone.setText(getResourceString(R.string.register_success_describe));
        mTvPhoneLimit.setText(getResourceString(R.string.register_success_describes));
        // With no "additional_msg" in the bundle this shows an empty message.
        mTvMessage.setText(additionalMsg);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return mLoginPresenter;
    }

    @OnClick({R.id.tv_commit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_commit) {
            // The loading state stays until getLoginDataSuccess or getDataFail switches back to
            // content.
            mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            // The stored phone is sent as the user name, together with the code and the password
            // set on the previous page.
            mLoginPresenter.login(mUserName, mCode, mPwd);
        }
    }


    @Override
    public void getEmailDataSuccess(EmailCodeBeanResponse response) {

    }

    @Override
    public void getSmsDataSuccess(SmsCodeBeanResponse response) {

    }

    @Override
    public void getImageCodeSuccess(GetImageCodeBeanResponse response) {

    }

    @Override
    public void getRegistDataSuccess(RegistBeanResponse response) {

    }

    @Override
    public void getLoginDataSuccess(LoginBeanResponse response) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        loginSuccess(response);
    }

    @Override
    public void getDataFail(String errorCode, String msg) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        showToast(msg);
    }

    @Override
    public void getCheckUserDataSuccess(CheckUserBeanResponse response) {

    }

    /**
     * Nothing happens when getLogin_response() is null. The success toast is shown before the
     * session id is checked, so an empty session id gives the toast but stores nothing and stays
     * on this page.
     */
    public void loginSuccess(LoginBeanResponse response) {
        //存储sessionId  userId
        if (response.getLogin_response() != null) {
            showToast(getResourceString(R.string.login_success));
            String sessionId = response.getLogin_response().getSession_id();
            int userId = response.getLogin_response().getUser_id();
            if (StringUtils.isEmpty(sessionId)) {
                return;
            }
            // These are the same keys that SetPwdFragment.leftClick clears.
            SharePrefUtil.putString("sessionId", sessionId);
            SharePrefUtil.putInt("userId", userId);
            Intent intent = new Intent(mContext, MainActivity.class);
            startActivity(intent);
        }
    }

}

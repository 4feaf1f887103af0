/*
 * Lets the user confirm by an email code before changing security questions. A correct code opens
 * SetSecretFragment with SECURITY_QUESTIONS. Tapping get-code records the email tag in
 * mGetVerifyCodeForIntent, and onGetVerifyCodeSuccess acts only when that tag is set. A link
 * switches to the phone path, ChangeSecretByPhoneFrag, and only when the account has a phone.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.resetpassword.model.LocalCheckUserNameBean;
import com.welvilio.reeiss.business.resetpassword.model.SendVerifyCodeResponse;
import com.welvilio.reeiss.business.resetpassword.model.VerifyCodeResponse;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.ReeissConstants;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;

/**
 * Description : 通过邮箱更换密保问题
 */

public class ChangeSecretByEmailFrag extends BaseResetPwdFragment {
    /**
     * Tag stored when the email code is requested, so a send result can be matched to its request.
     */
    private static final int GET_VERIFY_CODE_FOR_EMAIL = 100;

    private LocalCheckUserNameBean mCheckUserName;
    private UserInfoResponseBean mUserInfo;
    /**
     * Starts at 0, so a success callback that arrives before OnRightTextClick is ignored.
     */
    private int mGetVerifyCodeForIntent = 0;

    @Override
    public void initData() {
        super.initData();
        setChangeSecretByEmailUI();

        mCheckUserName = GlobalDataManager.getInstance().getCheckUserName();
        mUserInfo = GlobalDataManager.getInstance().getUserInfo();
    }

    private void setChangeSecretByEmailUI() {
        setTitle(getString(R.string.change_secret), true, -1, null);
        mEditText.setTvRightButtonVisibility(true);
        mEditText.setOnLeftAndRightClickListener(this);
        mTvOther.setText(R.string.reset_pwd_change_email_and_code_desc1);
        // The change-email-or-phone link is hidden, and the verification link is labelled for SMS,
        // which doClick sends to the phone path.
        mTvChangeEmailOrPhone.setVisibility(View.GONE);
        mTvOther2.setText(R.string.use);
        mTvSmsOrEmailVerification.setText(R.string.sms_verification);

        // When mContent already holds a send result, the hint shows it. Otherwise the hint asks
        // the user to send a code, the code button gets its initial label and the second hint gets
        // its email text.
        if (!StringUtils.isEmpty(mContent)) {
            String hint = String.format(getString(R.string.send_email_format), mContent);
            mTvHint1.setText(hint);
            ViewUtil.setVisible(mTvHint1, View.VISIBLE);
        } else {
            mTvHint1.setText(R.string.will_send_code_by_email);
            ViewUtil.setVisible(mTvHint1, View.VISIBLE);
            mEditText.setVerifyCode(getString(R.string.get_verify_code), 1);
            mTvHint2.setText(R.string.get_verification_code_hint_email);
        }
    }

    private boolean isPhoneExist() {
        if (mCheckUserName != null) {
            return mCheckUserName.isPhoneExist();
        } else {
            // The check-user-name bean is used first, then the logged-in user's phone. With
            // neither bean the result is false.
            return (mUserInfo != null && mUserInfo.user_info_response != null) && !StringUtils.isEmpty(mUserInfo.user_info_response.phone);
        }
    }

    @OnClick({R.id.tv_sms_or_email_verification, R.id.tv_commit})
    void doClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sms_or_email_verification:
                // Without a phone the user gets a toast and stays on this screen.
                if (!isPhoneExist()) {
                    showToast(getString(R.string.unbound_phone_hint));
                    return;
                }
                startFragment(ChangeSecretByPhoneFrag.class, ChangeSecretByPhoneFrag.getParams(""));
                break;
            case R.id.tv_commit:
                doCommit();
                break;
            default:
                break;
        }
    }

    private void doCommit() {
        String verifyCode = mEditText.getEtTitle();
        // An empty code returns with no toast and no request, and the commit button stays enabled.
        if (StringUtils.isEmpty(verifyCode)) return;
        if (mvpPresenter != null) {
            showLoading();
            mvpPresenter.verifyCode(verifyCode, 1);
            // Enabled again by onVerifyCodeSuccess or onVerifyCodeFail.
            mTvCommit.setEnabled(false);
        }
    }

    @Override
    public void OnRightTextClick() {
        // 点击获取验证码 - 邮箱
        if (mvpPresenter != null) {
            mEditText.setVerifyCode(mEditText.getVerifyCode(), -1);
            // Set before the request so the success callback knows the result belongs to the email
            // request.
            mGetVerifyCodeForIntent = GET_VERIFY_CODE_FOR_EMAIL;
            showLoading();
            mvpPresenter.getVerifyCode(1);
        }
    }

    @Override
    public void onGetVerifyCodeSuccess(SendVerifyCodeResponse response) {
        int intent = mGetVerifyCodeForIntent;
        if (intent == GET_VERIFY_CODE_FOR_EMAIL) {//邮箱 获取验证码成功
            // The base handling runs first, even when the response turns out to be null.
            super.onGetVerifyCodeSuccess(response);
            // A null result is rejected too, so mContent is never overwritten with null.
            if (response == null || response.send_verify_code_response == null
                    || response.send_verify_code_response.result == null)
                return;
            mContent = response.send_verify_code_response.result;
            String str = String.format(getString(R.string.send_email_format), mContent);
            mTvHint1.setText(str);
            ViewUtil.setVisible(mTvHint1, View.VISIBLE);
        }
    }

    @Override
    public void onVerifyCodeFail(String errorCode, String message) {
        super.onVerifyCodeFail(errorCode, message);
        mTvCommit.setEnabled(true);
    }

    @Override
    public void onVerifyCodeSuccess(VerifyCodeResponse response) {
        showContent();
        // Enabled again before the null check, so an empty response leaves the user free to retry
        // without navigating.
        mTvCommit.setEnabled(true);
        if (response == null || response.verify_code_response == null) return;
        Bundle bundle = SetSecretFragment.getParams(ReeissConstants.SECURITY_QUESTIONS, null);
        startFragment(SetSecretFragment.class, bundle);
    }
}

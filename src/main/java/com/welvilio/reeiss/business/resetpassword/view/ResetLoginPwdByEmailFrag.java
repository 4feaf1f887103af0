/*
 * Lets a user reset the login password with a code sent by email. A tap on the right button of
 * mEditText asks the presenter for a code. onGetVerifyCodeSuccess stores the returned value in
 * mContent, shows it in the hint and starts the countdown. tv_commit sends the typed code only
 * once mContent is set, and a verified code opens SetLoginPwdFrag. Other taps switch to
 * ChangeEmailFragment, or to ResetLoginPwdByPhoneFrag when a phone is bound, finishing the hosting
 * activity.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.resetpassword.model.LocalCheckUserNameBean;
import com.welvilio.reeiss.business.resetpassword.model.SendVerifyCodeResponse;
import com.welvilio.reeiss.business.resetpassword.model.VerifyCodeResponse;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;

public class ResetLoginPwdByEmailFrag extends BaseResetPwdFragment {

    private LocalCheckUserNameBean mCheckUserName;

    /**
     * Builds the arguments bundle with the string under the key "content".
     */
    public static Bundle getParams(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        return bundle;
    }

    @Override
    public void initData() {
        super.initData();
        setResetEmailUI(false);
        // With no mContent yet, a generic hint is shown and the button of mEditText gets the
        // get_verify_code text.
        if (StringUtils.isEmpty(mContent)){
            mTvHint1.setText(R.string.will_send_code_by_email);
            ViewUtil.setVisible(mTvHint1, View.VISIBLE);
            mEditText.setVerifyCode(getString(R.string.get_verify_code), 1);
            mTvHint2.setText(R.string.get_verification_code_hint_email);
        }
        mCheckUserName = GlobalDataManager.getInstance().getCheckUserName();
    }

    @OnClick({R.id.tv_change_email_or_phone, R.id.tv_sms_or_email_verification, R.id.tv_commit})
    void doClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                doCommit();
                break;
            case R.id.tv_change_email_or_phone:
                startFragment(ChangeEmailFragment.class, ChangeEmailFragment.getParams(mContent));
                break;
            /**
             * 如果没有绑定手机，不允许短信验证
             */
            case R.id.tv_sms_or_email_verification:
                // Without mCheckUserName the tap is ignored silently.
                if (mCheckUserName == null) return;
                if (!mCheckUserName.isPhoneExist()) {
                    showToast(getString(R.string.unbound_phone_hint));
                    return;
                }
                startFragment(ResetLoginPwdByPhoneFrag.class, ResetLoginPwdByPhoneFrag.getParams(""));
                getActivity().finish();
                break;
        }
    }


    @Override
    public void OnRightTextClick() {
        if (mvpPresenter != null) {
            //重新获取验证码
            mEditText.setVerifyCode(mEditText.getVerifyCode(), -1);
            showLoading();
            // The argument 1 matches the one doCommit passes to verifyCode.
            mvpPresenter.getVerifyCode(1);
        }
    }


    /**
     *    提交验证码 修改密码
     */
    private void doCommit() {
        String etTitle = mEditText.getEtTitle();
        // Blank input is ignored with no message. An empty mContent means no code has been sent
        // yet, so the user is asked to get one first.
        if (StringUtils.isEmpty(etTitle)) {
            return ;
        }
        if (StringUtils.isEmpty(mContent)) {
            showToast(getString(R.string.please_get_verification_code));
            return;
        }
        if (mvpPresenter != null) {
            showLoading();
            mvpPresenter.verifyCode(etTitle ,1);
        }
    }

    @Override
    public void onVerifyCodeSuccess(VerifyCodeResponse response) {
        showContent();
        // A null response or body only removes the loading state. Otherwise SetLoginPwdFrag opens
        // without a request code, so no result returns here.
        if (response == null || response.verify_code_response == null) return;
        //验证码正确  跳到修改密码
        startFragment(SetLoginPwdFrag.class, SetLoginPwdFrag.getParams(2, ResetSuccessFragment.class, null));

    }

    @Override
    public void onGetVerifyCodeSuccess(SendVerifyCodeResponse response) {
        showContent();
        if (response == null || response.send_verify_code_response == null) return;
        mContent = response.send_verify_code_response.result;//返回邮箱地址
        String hint = String.format(getString(R.string.send_email_format), mContent);
        mTvHint1.setText(hint);
        mTvHint2.setText(R.string.get_verification_code_hint_phone);
        ViewUtil.setVisible(mTvHint1, View.VISIBLE);
        mTvHint2.setText(R.string.get_verification_code_hint_emails);
        // The countdown starts only after a usable response; a null one just dismisses the loading
        // state.
        setCountDown();
    }
}

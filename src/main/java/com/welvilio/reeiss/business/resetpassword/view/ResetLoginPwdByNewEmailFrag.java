/*
 * Confirms a new email address for the account. The user asks for a code to be sent to mContent
 * and types it in, and the code is checked before the email is changed. Calls reach the presenter
 * in a fixed order: getEmailCode, then verifyCode, then modifyEmail once the code passes. The
 * reply to modifyEmail updates the cached user info and opens the set-password screen. mContent
 * holds the new address for the whole flow and appears in hints only in obscured form.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.view.View;

import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.login.model.EmailCodeBeanResponse;
import com.welvilio.reeiss.business.resetpassword.model.ModifyEmailResponse;
import com.welvilio.reeiss.business.resetpassword.model.VerifyCodeResponse;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.StringUtils;

public class ResetLoginPwdByNewEmailFrag extends BaseResetPwdFragment {
    @Override
    public void initData() {
        super.initData();
        setResetEmailUI(true);
        String mContentEmail = StringUtils.getObscureStringByEmail(mContent);
        mTvHint1.setText(String.format(getString(R.string.will_send_new_email_format),mContentEmail));
        mTvHint2.setText(R.string.get_verification_code_hint_email);
    }

    @Override
    public void initView() {
        super.initView();
    }


    @OnClick({R.id.tv_commit})
    void doClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_commit) {
            doCommit();
        }
    }

    private void doCommit() {
        //本地校验验证码
        String behindPwd = mEditText.getEtTitle();
        // If the code field is empty, commit stops here with no message and no request.
        if (StringUtils.isEmpty(behindPwd)) {
            return;
        }
        if (mvpPresenter != null) {
            showLoading();
            // Type 1 is passed here; the phone screens pass 2 and the question screen passes 3.
            mvpPresenter.verifyCode(behindPwd, 1);
        }
    }



    @Override
    public void onVerifyCodeSuccess(VerifyCodeResponse response) {
        // The loading view is not cleared on success, so it also covers the modifyEmail request
        // that follows. Only a reply without a body clears it here.
        if (response != null && response.verify_code_response != null) {
            mvpPresenter.modifyEmail(mContent);
        } else {
            showContent();
        }
    }


    // 点击获取验证码
    @Override
    public void OnRightTextClick() {
        if (mvpPresenter != null) {
            showLoading();
            mvpPresenter.getEmailCode(mContent);
        }
    }


    @Override
    public void onModifyEmailSuccess(ModifyEmailResponse response) {
        showContent();
        if (response != null && response.modify_email_response != null) {
            BaseResponseBean.HeaderBean headerBean = response.getHeader();
            // Only an error code that begins with "10" counts as success. Any other code, or a
            // null header, leaves the screen with the loading view cleared and nothing else done.
            if (headerBean != null && headerBean.getError_code() != null
                    && headerBean.getError_code().startsWith("10")) {
                UserInfoResponseBean infoResponse = GlobalDataManager.getInstance().getUserInfo();
                if (infoResponse != null && infoResponse.user_info_response != null) {
                    // The cached profile object is changed in place and saved back, so the stored
                    // user info carries the new address.
                    infoResponse.user_info_response.email = mContent;
                    GlobalDataManager.getInstance().saveUserInfo(infoResponse);
                }
                showToast(getString(R.string.modify_success));
                // The first parameter is 2 here; the phone screens pass 1 and the question screen
                // passes 3.
                startFragment(SetLoginPwdFrag.class, SetLoginPwdFrag.getParams(2, ResetSuccessFragment.class, null));
            }
        }
    }


    @Override
    public void getEmailDataSuccess(EmailCodeBeanResponse response) {
        super.getEmailDataSuccess(response);
        // The hint changes from the "will send" wording to the "sent" wording, and the resend
        // countdown starts, only when the reply has an email body.
        if (response != null && response.getEmail_response() != null) {
            String mContentEmail = StringUtils.getObscureStringByEmail(mContent);
            mTvHint1.setText(String.format(getString(R.string.send_new_email_format), mContentEmail));
            setCountDown();
        }
    }
}

/*
 * Confirms a new phone number for the account. The user asks for an SMS code to be sent to
 * mContent and enters it, and the number is changed once the code is verified. Calls reach the
 * presenter in the order getSmsCode, then verifyCode, then modifyPhone on success. A successful
 * change writes the number into the cached user info and opens the set-password screen. mContent
 * holds the new number throughout, and hints show it only through the phone obscuring helper.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.view.View;

import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.login.model.SmsCodeBeanResponse;
import com.welvilio.reeiss.business.resetpassword.model.ModifyPhoneResponse;
import com.welvilio.reeiss.business.resetpassword.model.VerifyCodeResponse;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.StringUtils;

public class ResetLoginPwdByNewPhoneFrag extends BaseResetPwdFragment {
    @Override
    public void initData() {
        super.initData();
        setResetPhoneUI(true);
        String mContentEmail = StringUtils.getObscureStringByPhone(mContent);
        mTvHint1.setText(String.format(getString(R.string.will_send_new_phone_format),mContentEmail));
        mTvHint2.setText(R.string.get_verification_code_hint_phone);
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
        // If the code field is empty, commit returns without a message or a request.
        if (StringUtils.isEmpty(behindPwd)) {
            return;
        }
        if (mvpPresenter != null) {
            showLoading();
            // Type 2 is the same value ResetLoginPwdByPhoneFrag uses for its phone code check.
            mvpPresenter.verifyCode(behindPwd, 2);
        }
    }



    @Override
    public void onVerifyCodeSuccess(VerifyCodeResponse response) {
        // showContent is left to onModifyPhoneSuccess, so one loading view covers both requests. A
        // reply without a body clears it here instead.
        if (response != null && response.verify_code_response != null) {
            mvpPresenter.modifyPhone(mContent);
        } else {
            showContent();
        }
    }


    // 点击获取验证码
    @Override
    public void OnRightTextClick() {
        if (mvpPresenter != null) {
            showLoading();
            // The second argument is sent as an empty string in this flow.
            mvpPresenter.getSmsCode(mContent,"");
        }
    }


    @Override
    public void onModifyPhoneSuccess(ModifyPhoneResponse response) {
        showContent();
        if (response != null && response.modify_phone_response != null) {
            BaseResponseBean.HeaderBean headerBean = response.getHeader();
            // As in the email screen, success needs a header whose error code starts with "10".
            // Otherwise nothing is done beyond hiding the loading view.
            if (headerBean != null && headerBean.getError_code() != null
                    && headerBean.getError_code().startsWith("10")) {
                UserInfoResponseBean infoResponse = GlobalDataManager.getInstance().getUserInfo();
                if (infoResponse != null && infoResponse.user_info_response != null) {
                    // The cached profile gets the new number and is saved back.
                    infoResponse.user_info_response.phone = mContent;
                    GlobalDataManager.getInstance().saveUserInfo(infoResponse);
                }
                showToast(getString(R.string.modify_success));
                // The first parameter is 1, the same value ResetLoginPwdByPhoneFrag passes after
                // its code check.
                startFragment(SetLoginPwdFrag.class, SetLoginPwdFrag.getParams(1, ResetSuccessFragment.class, null));
            }
        }
    }


    @Override
    public void getSmsDataSuccess(SmsCodeBeanResponse response) {
        super.getSmsDataSuccess(response);
        // The hint switches to the "sent" wording only when the reply carries an SMS body.
        if (response != null && response.getSms_response() != null) {
            String mContentEmail = StringUtils.getObscureStringByPhone(mContent);
            mTvHint1.setText(String.format(getString(R.string.send_new_phone_format), mContentEmail));
        }
    }
}

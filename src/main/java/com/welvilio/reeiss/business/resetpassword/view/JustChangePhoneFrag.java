/*
 * Variant of ChangePhoneFragment that, after the code is verified, opens
 * JustSendCodeByNewPhoneFrag for a result with the text from mEditEmailOrPhone. It pops itself
 * when that result is RESULT_OK.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.welvilio.reeiss.business.resetpassword.model.VerifyCodeResponse;
import com.welvilio.reeiss.common.utils.StringUtils;

public class JustChangePhoneFrag extends ChangePhoneFragment {
    private static final int CODE_JUST_CHANGE_PHONE = 100;

    @Override
    public void onVerifyCodeSuccess(VerifyCodeResponse response) {
        showContent();
        if (response == null || response.verify_code_response == null)
            return;
        String mNewPhoneStr = mEditEmailOrPhone.getEtTitle();
        // An empty field stops here with a toast even though the code was accepted, leaving the
        // user on this screen.
        if (StringUtils.isEmpty(mNewPhoneStr)) {
            showToast("new phone is empty!");
            return;
        }
        /**
         *      验证码验证通过，再跳转至输入新手机号的页面
         */
        startFragmentForResult(JustSendCodeByNewPhoneFrag.class, JustSendCodeByNewPhoneFrag.getParams(mNewPhoneStr), CODE_JUST_CHANGE_PHONE);

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Any other request code, or a result other than RESULT_OK, leaves this fragment
                // open.
                case CODE_JUST_CHANGE_PHONE:
                    popBackStack();
                    break;
            }
        }
    }
}

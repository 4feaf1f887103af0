/*
 * Reuses the ChangeEmailByPhoneFrag screen, but once the code is verified it opens
 * JustSendCodeByNewEmailFrag for a result, passing the text from mEditEmailOrPhone. When that
 * returns RESULT_OK, this fragment pops itself without setting its own result.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.welvilio.reeiss.business.resetpassword.model.VerifyCodeResponse;

public class JustChangeEmailByPhoneFrag extends ChangeEmailByPhoneFrag {

    private static final int CODE_JUST_CHANGE_EMAIL = 200;

    @Override
    public void onVerifyCodeSuccess(VerifyCodeResponse response) {
        showContent();
        // Re-enabled before the null check, so a null response still leaves the button usable.
        mTvCommit.setEnabled(true);
        if (response == null || response.verify_code_response == null) return;
        //验证通过  跳到输入新的邮箱
        startFragmentForResult(JustSendCodeByNewEmailFrag.class, JustSendCodeByNewEmailFrag.getParams(mEditEmailOrPhone.getEtTitle()), CODE_JUST_CHANGE_EMAIL);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_JUST_CHANGE_EMAIL:
                    popBackStack();
                    break;
            }
        }
    }
}

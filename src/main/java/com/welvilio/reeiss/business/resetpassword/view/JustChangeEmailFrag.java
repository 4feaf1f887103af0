/*
 * Variant of ChangeEmailFragment in which both routes lead to JustSendCodeByNewEmailFrag for
 * entering the new email: verifying by email code here, or handing off to
 * JustChangeEmailByPhoneFrag. Each route is started for a result, and RESULT_OK on either request
 * code closes this fragment.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.welvilio.reeiss.business.resetpassword.model.VerifyCodeResponse;

public class JustChangeEmailFrag extends ChangeEmailFragment {
    private static final int CODE_JUST_CHANGE_EMAIL = 100;//修改邮箱
    private static final int CODE_JUST_CHANGE_EMAIL_BY_PHONE = 101;    //通过手机号去修改邮箱

    @Override
    protected void doChangeEmailByPhone() {
        // Passes an empty first argument and the current mEditEmailOrPhone text to the phone
        // variant.
        startFragmentForResult(JustChangeEmailByPhoneFrag.class, JustChangeEmailByPhoneFrag.getParams("", mEditEmailOrPhone.getEtTitle()), CODE_JUST_CHANGE_EMAIL_BY_PHONE);
    }

    @Override
    public void onVerifyCodeSuccess(VerifyCodeResponse response) {
        showContent();
        // A null response or body only dismisses the loading state and keeps the user here.
        if (response == null || response.verify_code_response == null) return;

        /**
         *    验证 邮箱的 验证码通过  跳到输入新的邮箱
         */
        startFragmentForResult(JustSendCodeByNewEmailFrag.class,
                JustSendCodeByNewEmailFrag.getParams(mEditEmailOrPhone.getEtTitle()),
                CODE_JUST_CHANGE_EMAIL);
    }

    /**
     *      resultCode是当前的fragment --》》返回的结果码
     *      requestCode是加载当前的fragment的哪一个页面，是一个ID
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Intent data){
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){

                //这两个的changeMail已经成功
                case CODE_JUST_CHANGE_EMAIL:
                case CODE_JUST_CHANGE_EMAIL_BY_PHONE:
                    popBackStack();
                    break;
            }
        }
    }
}

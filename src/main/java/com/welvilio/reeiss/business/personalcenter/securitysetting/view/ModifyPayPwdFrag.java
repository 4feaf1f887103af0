/*
 * Validates and submits a change of the payment password, using the old, new and repeated-new
 * inputs from BaseModifyPasswordFragment. doCommit checks the input locally and, only if every
 * check passes, shows a loading state and hands the old and new password to ModifyPayPwdPresenter.
 * The presenter reports back through onModifyPayPwdSuccess, which clears the loading state and
 * closes the screen only on a recognized success code. The forgot-password link goes to the
 * phone-based reset screen and records the current activity in the shared TmpDataManager.
 */
package com.welvilio.reeiss.business.personalcenter.securitysetting.view;

import android.os.Bundle;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.business.personalcenter.securitysetting.model.ModifyPayPwdResponseBean;
import com.welvilio.reeiss.business.personalcenter.securitysetting.presenter.ModifyPayPwdPresenter;
import com.welvilio.reeiss.business.resetpassword.model.SendVerifyCodeResponse;
import com.welvilio.reeiss.business.resetpassword.view.ResetPayPwdByPhoneFrag;
import com.welvilio.reeiss.common.global.TmpDataManager;
import com.welvilio.reeiss.common.utils.StringUtils;

public class ModifyPayPwdFrag extends BaseModifyPasswordFragment<ModifyPayPwdPresenter> implements ModifyPayPwdView {
    private String mContent;

    /**
     * Builds this fragment's argument bundle; the "content" key must match the one initView reads.
     */
    public static Bundle getParams(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        return bundle;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.modify_payment_password), true, -1, "");

        mTvDesc.setText(R.string.set_payment_password_desc);
        mTvDesc.setTextSize(16);
        mTvRemind.setText(R.string.set_payment_password_length_remind);
        mTvForgetPwd.setText(R.string.forget_payment_password);

        // Without arguments the method returns here, so mContent stays null and the three inputs
        // keep their default width instead of 180.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        mContent = arguments.getString("content");

        mEtOld.setEditTextWidth(180);
        mEtNew.setEditTextWidth(180);
        mEtNewAgain.setEditTextWidth(180);

    }

    @Override
    protected ModifyPayPwdPresenter createPresenter() {
        return new ModifyPayPwdPresenter(this, mContext);
    }

    @Override
    protected void doForgetPwd() {
        // Opens the phone-based reset screen with an empty parameter, then adds the hosting
        // activity to TmpDataManager, the same store SecuritySettingFragment clears when its view
        // is destroyed.
        startFragment(ResetPayPwdByPhoneFrag.class, ResetPayPwdByPhoneFrag.getParams(""));

        TmpDataManager.getInstance().addTmpActivity(getActivity());
    }

    @Override
    protected void doCommit() {
        // Checks run in a fixed order and stop at the first failure with one toast: any empty
        // field, then new-password length, then the two new entries matching, then emoji or
        // Chinese characters.
        String oldPwd = mEtOld.getEtTitle();
        String newPwd = mEtNew.getEtTitle();
        String newPwdAgain = mEtNewAgain.getEtTitle();
        // 1、需要2次输入的密码保持一致
        if  (!(StringUtils.isEmpty(oldPwd) || StringUtils.isEmpty(newPwd) || StringUtils.isEmpty(newPwdAgain))) {

            // Only the new password gets the length, match and character checks; the old one only
            // has to be non-empty. Example: a new password "12345" (5 characters) shows the length
            // toast with 6 filled into the format, even if the repeated entry differs.
            if (newPwd.length() < 6 ) {
                showToast(String.format(getString(R.string.new_pwd_length_remind_format), 6));
                return;
            }

            if (!newPwdAgain.equals(newPwd)) {
                showToast(getString(R.string.the_two_passwords_are_inconsistent_please_re_enter));
                return;
            }
            if (StringUtils.containsEmoji(newPwd) || StringUtils.isChinese(newPwd)) {
                showToast(getString(R.string.pwd_format_error_hint));
                return;
            }
            // Without a presenter nothing is sent and no loading appears; otherwise the loading
            // shown here is cleared by showContent in onModifyPayPwdSuccess.
            if (mvpPresenter != null) {

                showLoading();
                mvpPresenter.modifyPayPwd(oldPwd, newPwd);

            }

        } else {
            showToast(getString(R.string.pwd_isnull));
        }
    }

    @Override
    public void onModifyPayPwdSuccess(ModifyPayPwdResponseBean response) {
        // showContent runs first, so the loading from doCommit is dismissed even when the response
        // is then ignored.
        showContent();
        if (response != null) {
            if (response.modify_pay_pwd_response != null) {

                BaseResponseBean.HeaderBean headerBean = response.getHeader();
                // Success is taken only when the header's error code begins with "10"; a null
                // response, null inner response, null header or any other code leaves the screen
                // open with no toast.
                if ((headerBean != null) && (headerBean.getError_code() != null)
                        && (headerBean.getError_code().startsWith("10"))) {
                    showToast(getString(R.string.modify_success));
                    popBackStack();
                }
            }

        }

    }

    @Override
    public void onGetVerifyCodeSuccess(SendVerifyCodeResponse response) {

    }

    @Override
    public void onGetVerifyCodeFail(String errorCode, String errorMsg) {

    }

}

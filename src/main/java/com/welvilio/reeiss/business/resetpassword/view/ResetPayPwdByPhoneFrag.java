/*
 * Resets the payment password with a code sent by SMS. It builds on BaseResetPwdFragment, which
 * supplies mContent, the views and the presenter. initData shows the phone hint built from
 * mContent, or a generic hint with a get-code action when mContent is empty. Tapping the right
 * text asks the presenter for a code, and the result becomes the new mContent and hint. Commit
 * checks for a six-digit code, asks the presenter to verify it, and on success opens
 * SetPayPwdFrag.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.resetpassword.model.SendVerifyCodeResponse;
import com.welvilio.reeiss.business.resetpassword.model.VerifyCodeResponse;
import com.welvilio.reeiss.common.global.TmpDataManager;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;

/**
 * 通过手机重置支付密码
 */

public class ResetPayPwdByPhoneFrag extends BaseResetPwdFragment{
    @Override
    public void initData() {
        super.initData();

        setResetPhoneUI(false);

        // mContent comes from BaseResetPwdFragment. When it is empty, the field offers the
        // get-code label instead of a filled-in phone hint.
        if (!StringUtils.isEmpty(mContent)) {
            String hint = String.format(getString(R.string.send_phone_format),mContent);
            mTvHint1.setText(hint);
            ViewUtil.setVisible(mTvHint1,View.VISIBLE);
        } else {
            mTvHint1.setText(R.string.will_send_code_by_phone);
            ViewUtil.setVisible(mTvHint1,View.VISIBLE);

            mEditText.setVerifyCode(getString(R.string.get_verify_code),1);
            mTvHint2.setText(R.string.get_verification_code_hint_phone);
        }

        setTitle(getString(R.string.reset_pay_pwd_by_phone));
        // Six matches the exact length doCommit requires.
        mEditText.setEditMaxLength(6);

        ViewUtil.setVisible(mTvOther,View.INVISIBLE);
        ViewUtil.setVisible(mTvChangeEmailOrPhone,View.INVISIBLE);
        ViewUtil.setVisible(mTvOther2,View.INVISIBLE);
        ViewUtil.setVisible(mTvSmsOrEmailVerification,View.INVISIBLE);
    }

    @Override
    public void OnRightTextClick() {
        if (mvpPresenter != null){
            mEditText.setVerifyCode(mEditText.getVerifyCode(),-1);
            showLoading();
            // Uses type 2, the same value doCommit passes to verifyCode. showLoading is called
            // just before, so the callbacks must clear it.
            mvpPresenter.getVerifyCode(2);
        }
    }

    @OnClick(R.id.tv_commit)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_commit){
            doCommit();
        }
    }

    private void doCommit() {
        String etTitle = mEditText.getEtTitle();
        // Empty input returns with no message. Any other length than six, for example "12345",
        // shows the error toast.
        if (StringUtils.isEmpty(etTitle)) {
            return;
        }

        if (etTitle.length() != 6) {
            showToast(getString(R.string.verification_code_error));
            return ;
        }

        if (mvpPresenter != null){
            showLoading();
            mvpPresenter.verifyCode(etTitle,2);
        }
    }

    @Override
    public void onVerifyCodeSuccess(VerifyCodeResponse response) {
        showContent();
        // A null response or missing body returns after clearing loading and does not navigate.
        if (response == null || response.verify_code_response == null){
            return;
        }

        Bundle bundle = new Bundle();
        // SetPayPwdFrag receives comeInType 1 in its arguments.
        bundle.putInt("comeInType", 1);
        startFragment(SetPayPwdFrag.class, bundle);

        // The hosting activity is registered with TmpDataManager after the next screen starts.
        TmpDataManager.getInstance().addTmpActivity(getActivity());
    }

    @Override
    public void onGetVerifyCodeSuccess(SendVerifyCodeResponse response) {
        // The base behaviour runs first, then each level of the response is null-checked before
        // use.
        super.onGetVerifyCodeSuccess(response);

        if (response == null || response.send_verify_code_response == null || response.send_verify_code_response.result == null) {
            return ;
        }

        // The result replaces mContent, so the hint and any later use of mContent show the
        // returned value.
        mContent = response.send_verify_code_response.result;
        String hint = String.format(getString(R.string.send_phone_format),mContent);
        mTvHint1.setText(hint);
    }
}

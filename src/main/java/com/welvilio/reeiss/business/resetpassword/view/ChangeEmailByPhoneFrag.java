/*
 * Changes the account email after confirming it with a code sent to the phone. initData fills the
 * new-email box from the arguments and chooses the hints: two lines when mContent is known,
 * otherwise one line plus the get-code button. A code request shows the loading state and, on
 * success, updates the hints and starts the countdown. Commit checks the email and code before
 * asking the presenter to verify the code, while the change-phone link goes back.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.resetpassword.model.SendVerifyCodeResponse;
import com.welvilio.reeiss.common.utils.MobileSystemUtil;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;

/**
 * description: 通过手机号验证修改邮箱
 */
public class ChangeEmailByPhoneFrag extends ChangeEmailFragment {

    /**
     * Only "newEmail" is read in this class, by initData, which prefills the email box.
     */
    public static Bundle getParams(String content, String newEmail) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("newEmail", newEmail);
        return bundle;
    }

    @Override
    public void initData() {
        super.initData();

        Bundle bundle = getArguments();
        if (bundle != null) {
            String nEmail = bundle.getString("newEmail");
            mEditEmailOrPhone.setEtTitle(nEmail);
        }

        // A non-empty mContent fills the send_phone_format hint and shows both hint lines.
        // Otherwise one hint line shows and the code field is reset to the get_verify_code label
        // with mode 1.
        if (!StringUtils.isEmpty(mContent)) {
            String text = String.format(getString(R.string.send_phone_format), mContent);
            mTvHint1.setText(text);
            mTvHint2.setText(R.string.get_verification_code_hint_emails);
            ViewUtil.setVisible(mTvHint1, View.VISIBLE);
            ViewUtil.setVisible(mTvHint2, View.VISIBLE);
        } else {
            mTvHint1.setText(R.string.will_send_code_by_new_email);
            ViewUtil.setVisible(mTvHint1, View.VISIBLE);
            ViewUtil.setVisible(mTvHint2, View.GONE);
            mEditCode.setVerifyCode(getString(R.string.get_verify_code), 1);
        }
        mTvEmailDesc.setText(R.string.change_phone_and_code_desc);
        mTvChangePhone.setText(R.string.email_verification);
    }

    @Override
    public void OnRightTextClick() {
        if (mvpPresenter != null) {
            // The code button keeps its current text and is set to mode -1 before the request,
            // which shows the loading state.
            mEditCode.setVerifyCode(mEditCode.getVerifyCode(), -1);
            showLoading();
            mvpPresenter.getVerifyCode(2);
        }
    }

    @Override
    public void onGetVerifyCodeSuccess(SendVerifyCodeResponse response) {
        showContent();
        // A null response or a missing inner result only clears the loading state: no toast, no
        // hint change, no countdown.
        if(response == null || response.send_verify_code_response == null){
            return;
        }
        showToast(getString(R.string.send_code_success));
        // The returned result replaces mContent and is shown through the send_phone_format2 hint.
        mContent = response.send_verify_code_response.result;
        String text = String.format(getString(R.string.send_phone_format2), mContent);
        mTvHint1.setText(text);
        mTvHint1.setText(text);
        mTvHint2.setText(R.string.get_verification_code_hint_emails);
        ViewUtil.setVisible(mTvHint1, View.VISIBLE);
        ViewUtil.setVisible(mTvHint2, View.VISIBLE);
        setCountDown();
    }

    @Override
    @OnClick({R.id.tv_change_phone, R.id.tv_commit})
    void doClick(View w) {
        switch (w.getId()) {
            // The change-phone link, labelled email_verification by initData, just returns to the
            // previous page.
            case R.id.tv_change_phone:
                popBackStack();
                break;
            case R.id.tv_commit:
                doCommit();
                break;
        }
    }

    /**
     * Checks run in order: an empty email, then email format, then an empty code. The first
     * failure shows its toast and stops. If all pass, loading shows, verifyCode is called and
     * commit is disabled so a repeat tap cannot resend.
     */
    private void doCommit() {
        if (mvpPresenter == null) {
            return;
        }

        String nEmail = mEditEmailOrPhone.getEtTitle();
        String verifyCode = mEditCode.getEtTitle();
        // Example: an empty email with a filled code gets only the input_new_email toast, and the
        // code is never checked.
        if (StringUtils.isEmpty(nEmail)) {
            String remind = getString(R.string.input_new_email);
            showToast(remind);
            return;
        }
        if (!MobileSystemUtil.isEmail(nEmail)) {
            String remind = getString(R.string.email_format_remind);
            showToast(remind);
            return;
        }
        if (StringUtils.isEmpty(verifyCode)) {
            String remind = getString(R.string.verification_code_is_null);
            showToast(remind);
            return;
        }

        showLoading();
        mvpPresenter.verifyCode(verifyCode, 2);
        mTvCommit.setEnabled(false);
    }
}

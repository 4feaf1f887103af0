/*
 * Drives a two-step email binding: the right-hand button of the code field requests a code for the
 * typed address, and commit verifies that code and then asks the presenter to change the email.
 * Control moves from doCommit to the presenter's verifyCode, back into onVerifyCodeSuccess, out
 * again through modifyEmail and finally into onModifyEmailSuccess. The email is re-read from the
 * input field at each step rather than stored, so the value saved is whatever the field holds when
 * the last response arrives. The loading view shown at commit is hidden only by showContent,
 * either on the early exits or in the final callback.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.app.Activity;
import android.view.View;

import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.resetpassword.model.ModifyEmailResponse;
import com.welvilio.reeiss.business.resetpassword.model.VerifyCodeResponse;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.MobileSystemUtil;
import com.welvilio.reeiss.common.utils.StringUtils;

public class SetEmailFragment extends BaseEmailPhoneFrag {


    public SetEmailFragment() {
    }

    @Override
    public void initData() {
        super.initData();
        setSetEmailUI();
    }

    /**
     * Turns the shared email/phone layout into email mode; registering this fragment as the code
     * field's click listener is what routes its right-hand button to OnRightTextClick.
     */
    private void setSetEmailUI() {
        setTitle(getString(R.string.set_email), true, -1, null);
        mTvInputPhoneDesc.setText(getString(R.string.set_email_hint) + "\n" + getString(R.string.set_pwd_describes));
        mEditEmailOrPhone.setLeftButtonVisibility(true, R.drawable.edit_email);
        mEditEmailOrPhone.setHintText(getString(R.string.input_emails));
        mEditCode.setTvRightButtonVisibility(true);
        mEditCode.setOnLeftAndRightClickListener(this);
        mEditCode.setVerifyCode(getString(R.string.get_verify_code), 1);
        mTvHint1.setText(R.string.set_email_code_hint);
        mTvHint1.setVisibility(View.VISIBLE);
        mTvHint2.setVisibility(View.INVISIBLE);
    }

    @Override
    public void OnRightTextClick() {
        // An empty address returns with no message, while a malformed one shows a toast; only a
        // well-formed address shows loading and requests a code.
        String emails = mEditEmailOrPhone.getEtTitle();
        if (StringUtils.isEmpty(emails)) {
            return;
        }
        if (!MobileSystemUtil.isEmail(emails)) {
            showToast(getString(R.string.email_format_remind));
            return;
        }
        showLoading();
        mvpPresenter.getEmailCode(emails);
    }

    @OnClick(R.id.tv_commit)
    void doClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                doCommit();
                break;
        }
    }

    private void doCommit() {
        String emails = mEditEmailOrPhone.getEtTitle();
        String verifyCode = mEditCode.getEtTitle();
        // Nothing happens, not even a toast, when the presenter is missing or either field is
        // empty.
        if (mvpPresenter == null || StringUtils.isEmpty(emails) || StringUtils.isEmpty(verifyCode)) {
            return;
        }
        if (!MobileSystemUtil.isEmail(emails)) {
            showToast(getString(R.string.email_format_remind));
            return;
        }
        showLoading();
        mvpPresenter.verifyCode(verifyCode, 1);
    }

    @Override
    public void onVerifyCodeSuccess(VerifyCodeResponse response) {
        // A missing response body ends the flow after hiding loading, without calling modifyEmail.
        if (response == null || response.verify_code_response == null) {
            showContent();
            return;
        }
        String newEmail = mEditEmailOrPhone.getEtTitle();
        if (StringUtils.isEmpty(newEmail)) {
            showToast("new email or phone is empty!");
            showContent();
            return;
        }
        mvpPresenter.modifyEmail(newEmail);
    }

    @Override
    public void onModifyEmailSuccess(ModifyEmailResponse response) {
        showContent();
        if (response == null || response.modify_email_response == null) {
            return;
        }
        BaseResponseBean.HeaderBean header = response.getHeader();
        if (header != null) {
            String code = header.getError_code();
            if (code == null) {
                return;
            }
            // Error codes beginning with "10" count as success. For example, "1000" updates the
            // cached user's email and closes the page, while "2001" does nothing beyond the
            // earlier showContent.
            if (code.startsWith("10")) {
                UserInfoResponseBean userInfo = GlobalDataManager.getInstance().getUserInfo();
                if (userInfo != null && userInfo.user_info_response != null) {
                    userInfo.user_info_response.email = mEditEmailOrPhone.getEtTitle();
                    GlobalDataManager.getInstance().saveUserInfo(userInfo);
                }
                showToast(getString(R.string.modify_success));
                setResult(Activity.RESULT_OK);
                popBackStack();
            }
        }
    }
}

/*
 * Verifies the user with a code and then opens SetSecretFragment to set security questions, or
 * switches to ChangeSecretByEmailFrag when an email is bound. A tap on the right button of
 * mEditText asks the presenter for a code, and onGetVerifyCodeSuccess shows the returned value in
 * the hint. tv_commit sends the typed code to verifyCode. On success, onVerifyCodeSuccess reads
 * the stored answered string from GlobalDataManager, keeps the text before ':' in up to three
 * '|'-separated entries and opens SetSecretFragment for a result. When that returns RESULT_OK,
 * this fragment reports RESULT_OK itself and pops.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.resetpassword.model.LocalCheckUserNameBean;
import com.welvilio.reeiss.business.resetpassword.model.SendVerifyCodeResponse;
import com.welvilio.reeiss.business.resetpassword.model.VerifyCodeResponse;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.ReeissConstants;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;

import java.util.ArrayList;

public class ChangeSecretByPhoneFrag extends BaseResetPwdFragment {

    /**
     * Marker that OnRightTextClick stores in mGetVerifyCodeForIntent. onGetVerifyCodeSuccess
     * handles a response only when the field equals it, so responses are ignored while the field
     * is still 0, before any right-button tap. The field is not reset afterwards.
     */
    private static final int GET_VERIFY_CODE_FOR_PHONE = 10;
    private int mGetVerifyCodeForIntent = 0;
    /**
     * Request code for SetSecretFragment, matched in onFragmentResult.
     */
    private static final int CODE_SET_SECRET = 100;

    /**
     * Both are read once in initData from GlobalDataManager. isEmailExist consults mCheckUserName
     * first and falls back to mUserInfo only when it is null.
     */
    private LocalCheckUserNameBean mCheckUserName;
    private UserInfoResponseBean mUserInfo;
    @Override
    public void initData() {
        super.initData();
        setChangeSecretByPhoneUI();
        mCheckUserName = GlobalDataManager.getInstance().getCheckUserName();
        mUserInfo = GlobalDataManager.getInstance().getUserInfo();
    }

    private void setChangeSecretByPhoneUI() {
        setTitle(getString(R.string.change_secret), true, -1, null);
        mEditText.setTvRightButtonVisibility(true);
        mEditText.setOnLeftAndRightClickListener(this);
        mTvOther.setText(R.string.reset_pwd_change_email_and_code_desc2);
        mTvChangeEmailOrPhone.setVisibility(View.GONE);
        mTvOther2.setText(R.string.use);
        mTvSmsOrEmailVerification.setText(R.string.email_verification);
        // When mContent is already known, the hint names it via send_phone_format2. Otherwise a
        // generic hint is shown and the button of mEditText gets the get_verify_code text.
        if (!StringUtils.isEmpty(mContent)) {
            String hint = String.format(getString(R.string.send_phone_format2), mContent);
            mTvHint1.setText(hint);
            ViewUtil.setVisible(mTvHint1, View.VISIBLE);
        } else {
            mTvHint1.setText(R.string.will_send_code_by_phone);
            ViewUtil.setVisible(mTvHint1, View.VISIBLE);
            mEditText.setVerifyCode(getString(R.string.get_verify_code), 1);
            mTvHint2.setText(R.string.get_verification_code_hint_phone);
        }
    }

    @Override
    public void OnRightTextClick() {
        // Without a presenter the tap does nothing. The argument 2 matches the one doCommit passes
        // to verifyCode.
        if (mvpPresenter != null) {
            mEditText.setVerifyCode(mEditText.getVerifyCode(), -1);
            // Set before the request so the success callback accepts the response.
            mGetVerifyCodeForIntent = GET_VERIFY_CODE_FOR_PHONE;
            showLoading();
            mvpPresenter.getVerifyCode(2);
        }
    }

    @OnClick({R.id.tv_sms_or_email_verification, R.id.tv_commit})
    void doClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                doCommit();
                break;
            /**
             *    如果没有邮箱，不允许使用邮箱验证
             */
            case R.id.tv_sms_or_email_verification:
                // With no email, the email path is refused with a toast and this screen stays.
                if (!isEmailExist()) {
                    showToast(getString(R.string.unbound_email_hint));
                    return;
                }
                startFragment(ChangeSecretByEmailFrag.class, ChangeSecretByEmailFrag.getParams(""));
                break;
        }
    }

    private boolean isEmailExist() {
        // A non-null mCheckUserName decides alone: if its isEmailExist() is false, the result is
        // false whatever user_info_response.email holds.
        if (mCheckUserName != null) {
            return mCheckUserName.isEmailExist();
        } else if (mUserInfo != null && mUserInfo.user_info_response != null
                && !StringUtils.isEmpty(mUserInfo.user_info_response.email)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     *    提交验证码
     */
    private void doCommit() {
        String etTitle = mEditText.getEtTitle();
        // Blank input is ignored with no message.
        if (StringUtils.isEmpty(etTitle)) {
            return ;
        }
        if (mvpPresenter != null) {
            showLoading();
            mvpPresenter.verifyCode(etTitle, 2);
            // Stays disabled while the request runs; onVerifyCodeFail and onVerifyCodeSuccess
            // enable it again.
            mTvCommit.setEnabled(false);
        }
    }

    @Override
    public void onGetVerifyCodeSuccess(SendVerifyCodeResponse response) {
        if (mGetVerifyCodeForIntent == GET_VERIFY_CODE_FOR_PHONE) {
            super.onGetVerifyCodeSuccess(response);
            if (response == null || response.send_verify_code_response == null
                    || response.send_verify_code_response.result == null) {
                return;
            }
            // The returned result replaces mContent and the hint is rebuilt from it.
            mContent = response.send_verify_code_response.result;
            String hint = String.format(getString(R.string.send_phone_format2), mContent);
            mTvHint1.setText(hint);
            ViewUtil.setVisible(mTvHint1, View.VISIBLE);
        }
    }

    @Override
    public void onVerifyCodeFail(String errorCode, String errorMessage) {
        super.onVerifyCodeFail(errorCode, errorMessage);
        mTvCommit.setEnabled(true);
    }

    @Override
    public void onVerifyCodeSuccess(VerifyCodeResponse response) {
        showContent();
        // Re-enabled before the null check, so even an empty response leaves the button usable.
        mTvCommit.setEnabled(true);
        if (response == null || response.verify_code_response == null) return;
        ArrayList<String> secretList = null;
        UserInfoResponseBean userInfo = GlobalDataManager.getInstance().getUserInfo();
        // answered is split on '|' and each entry keeps the text before its first ':'. Example:
        // "a:1|b:2|c:3" gives [a, b, c]; "a:1|b:2" gives [a, b], because the missing third entry
        // throws into the empty catch below.
        if (userInfo != null && userInfo.user_info_response != null && !StringUtils.isEmpty(userInfo.user_info_response.answered)) {
            String answered = userInfo.user_info_response.answered;
            String[] split = answered.split("\\|");
            String secret1,secret2;
            try {
                secret1 = split[0].split(":")[0];
                secret2 = split[1].split(":")[0];
                secretList = new ArrayList<>();
            } catch (Exception e) {
              // Fewer than two entries, e.g. "a:1", throw on split[1], and SetSecretFragment then
              // opens with a null list.
              startFragmentForResult(SetSecretFragment.class, SetSecretFragment.getParams(ReeissConstants.SECURITY_QUESTIONS, secretList), CODE_SET_SECRET);
                return ;
            }
            try {
                secretList.add(secret1);
                secretList.add(secret2);
                String secret3 = split[2].split(":")[0];
                secretList.add(secret3);
            } catch (Exception e) {

            }
        }

        // Reached with a null list when no answered text is stored, or with two or three keys.
        startFragmentForResult(SetSecretFragment.class, SetSecretFragment.getParams(ReeissConstants.SECURITY_QUESTIONS, secretList), CODE_SET_SECRET);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only RESULT_OK for CODE_SET_SECRET is acted on: it is passed up as this fragment's own
        // result before popping.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                case CODE_SET_SECRET:
                    setResult(Activity.RESULT_OK);
                    popBackStack();
                    break;
            }
        }
    }
}

/*
 * Screen for changing the account email. The user asks for a code to be sent to a new address,
 * enters it, and on success ResetLoginPwdByNewEmailFrag opens with that address. Requests go
 * through mvpPresenter with type 1, and results come back through the get and verify success and
 * fail callbacks, which update the hints and the buttons. The inherited mContent holds the result
 * of the last code request, and doCommit uses it as proof that a code was sent. A link goes to
 * ChangeEmailByPhoneFrag, but only when the account has a phone.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.view.View;

import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.resetpassword.model.LocalCheckUserNameBean;
import com.welvilio.reeiss.business.resetpassword.model.SendVerifyCodeResponse;
import com.welvilio.reeiss.business.resetpassword.model.VerifyCodeResponse;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.global.TmpDataManager;
import com.welvilio.reeiss.common.utils.MobileSystemUtil;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;

public class ChangeEmailFragment extends BaseEmailPhoneFrag {
    private LocalCheckUserNameBean mCheckUserName;
    private UserInfoResponseBean mUserInfo;

    @Override
    public void initData() {
        super.initData();
        setChangeEmailUI();
        // Both beans are read once here, and isPhoneExist uses them later. Either one may be null.
        mCheckUserName = GlobalDataManager.getInstance().getCheckUserName();
        mUserInfo = GlobalDataManager.getInstance().getUserInfo();
    }

    private void setChangeEmailUI() {
        setTitle(getString(R.string.change_email), true, -1, null);

        mTvInputPhoneDesc.setText(R.string.use_new_email);
        mEditEmailOrPhone.setLeftButtonVisibility(true, R.drawable.edit_email);
        mEditEmailOrPhone.setHintText(getString(R.string.input_emails));
        mEditCode.setTvRightButtonVisibility(true);
        mEditCode.setOnLeftAndRightClickListener(this);

        // mContent is non-empty once a code request has succeeded, so the hint names that result.
        // Otherwise the user is asked to send a code, and the code button gets its initial label.
        if (!StringUtils.isEmpty(mContent)) {
            String hint = String.format(getString(R.string.send_new_emails_format), mContent);
            mTvHint1.setText(hint);
            mTvHint1.setVisibility(View.VISIBLE);
            mTvHint2.setText(R.string.get_verification_code_hint_emails);
            ViewUtil.setVisible(mTvHint2, View.VISIBLE);
        } else {
            mTvHint1.setText(R.string.will_send_code_by_new_email);
            ViewUtil.setVisible(mTvHint1, View.VISIBLE);
            ViewUtil.setVisible(mTvHint2, View.GONE);
            mEditCode.setVerifyCode(getString(R.string.get_verify_code), 1);
        }

        mTvEmailDesc.setVisibility(View.VISIBLE);
        mTvChangePhone.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnRightTextClick() {
        if (mvpPresenter != null) {
            // The current label is applied again with state -1 before the request. The failure
            // callback sets it back to state 1 with a resend label.
            mEditCode.setVerifyCode(mEditCode.getVerifyCode(), -1);
            showLoading();
            // 获取新的邮箱地址的验证码-1
            mvpPresenter.getVerifyCode(1);
        }
    }

    @Override
    public void onGetVerifyCodeFail(String errorCode, String message) {
        super.onGetVerifyCodeFail(errorCode, message);
        mEditCode.setVerifyCode(getString(R.string.resend_code), 1);
    }

    @Override
    public void onVerifyCodeSuccess(VerifyCodeResponse response) {
        showContent();
        // The button is enabled again before the null check. A response with no
        // verify_code_response therefore leaves the screen usable but does not navigate.
        mTvCommit.setEnabled(true);
        if (response == null || response.verify_code_response == null) return;
        startFragment(ResetLoginPwdByNewEmailFrag.class,
                ResetLoginPwdByNewEmailFrag.getParams(mEditEmailOrPhone.getEtTitle()));
    }

    private boolean isPhoneExist() {
        if (mCheckUserName != null) {
            return mCheckUserName.isPhoneExist();
        } else {
            // The check-user-name bean is used first. Without it, the logged-in user's phone is
            // checked. If both beans are null the result is false, and the change-phone link only
            // shows a toast.
            return (mUserInfo != null && mUserInfo.user_info_response != null) && !StringUtils.isEmpty(mUserInfo.user_info_response.phone);
        }
    }

    @OnClick({R.id.tv_change_phone, R.id.tv_commit})
    void doClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_phone:
                if (!isPhoneExist()) {
                    showToast(getString(R.string.unbound_phone_hint));
                    return;
                }
                doChangeEmailByPhone();
                break;
            case R.id.tv_commit:
                doCommit();
                break;
            default:
                break;
        }
    }

    protected void doChangeEmailByPhone() {
        startFragment(ChangeEmailByPhoneFrag.class, ChangeEmailByPhoneFrag.getParams("",
                mEditEmailOrPhone.getEtTitle()));
        TmpDataManager.getInstance().addTmpActivity(getActivity());
    }

    private void doCommit() {
        // Checks run in order and stop at the first failure with a toast. The one exception is a
        // missing presenter, which returns silently. Example: a valid email is typed, a code is
        // typed, but no code was ever requested, so mContent is empty and the user sees
        // please_get_verification_code.
        if (mvpPresenter == null) return;
        String emailAddress = mEditEmailOrPhone.getEtTitle();
        String code = mEditCode.getEtTitle();
        if (StringUtils.isEmpty(emailAddress)) {
            showToast(getString(R.string.input_new_email));
            return;
        }
        if (!MobileSystemUtil.isEmail(emailAddress)) {
            showToast(getString(R.string.email_format_remind));
            return;
        }
        if (StringUtils.isEmpty(mContent)) {
            showToast(getString(R.string.please_get_verification_code));
            return;
        }
        if (StringUtils.isEmpty(code)) {
            showToast(getString(R.string.verification_code_is_null));
            return;
        }
        showLoading();
        //修改邮箱为1-》然后再切换到重置登录密码界面
        mvpPresenter.verifyCode(code, 1);
        // The button stays disabled until onVerifyCodeSuccess or onVerifyCodeFail enables it
        // again, which stops repeated taps from sending duplicate verifications.
        mTvCommit.setEnabled(false);
    }

    @Override
    public void onVerifyCodeFail(String errorCode, String message) {
        super.onVerifyCodeFail(errorCode, message);
        mTvCommit.setEnabled(true);
    }

    @Override
    public void onGetVerifyCodeSuccess(SendVerifyCodeResponse response) {
        // showContent runs before the null check, so the loading state started in OnRightTextClick
        // is cleared even when the response is empty.
        showContent();
        // 刷新UI显示
        if (response == null || response.send_verify_code_response == null) return;
        showToast(getString(R.string.send_code_success));
        // Storing the result here is what lets doCommit pass its mContent check later.
        mContent = response.send_verify_code_response.result;
        String str = String.format(getString(R.string.send_email_format), mContent);
        mTvHint1.setText(str);
        mTvHint2.setText(R.string.get_verification_code_hint_emails);
        ViewUtil.setVisible(mTvHint1, View.VISIBLE);
        ViewUtil.setVisible(mTvHint2, View.VISIBLE);
        // The inherited countdown starts only after a successful send.
        setCountDown();
    }
}

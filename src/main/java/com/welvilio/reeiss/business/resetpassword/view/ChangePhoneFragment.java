/*
 * Screen for changing the account phone. The user asks for a code to be sent to a new number, and
 * a correct code opens ResetLoginPwdByNewPhoneFrag with that number. Requests go through
 * mvpPresenter with type 2. Results come back through the get and verify callbacks, which set
 * mContent, the hints and the commit button. doCommit refuses to send anything until mContent
 * shows that a code request succeeded.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.text.InputType;
import android.view.View;

import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.resetpassword.model.SendVerifyCodeResponse;
import com.welvilio.reeiss.business.resetpassword.model.VerifyCodeResponse;
import com.welvilio.reeiss.common.utils.MobileSystemUtil;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;

/**
 * Description : 更换手机界面
 */

public class ChangePhoneFragment extends BaseEmailPhoneFrag {
    @Override
    public void initData() {
        super.initData();
        setChangePhoneUI();
    }

    private void setChangePhoneUI() {
        setTitle(getString(R.string.change_phone), true, -1, null);
        mTvInputPhoneDesc.setText(R.string.input_new_phone);
        mEditEmailOrPhone.setLeftButtonVisibility(true, R.drawable.edit_phone);
        mEditEmailOrPhone.setPhoneDescribe(true);
        mEditEmailOrPhone.setHintText(getString(R.string.input_phone_ellipsis));
        // A numeric input type brings up a number keyboard for the phone field.
        mEditEmailOrPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditCode.setTvRightButtonVisibility(true);
        mEditCode.setOnLeftAndRightClickListener(this);

        // If a code was already sent, the hint shows the stored result. Otherwise the user is
        // asked to send one, and the code button gets its initial label.
        if (!StringUtils.isEmpty(mContent)) {
            String hint = String.format(getString(R.string.change_phone_send_phone_format),
                    mContent);
            mTvHint1.setText(hint);
            ViewUtil.setVisible(mTvHint1, View.VISIBLE);
            ViewUtil.setVisible(mTvHint2, View.VISIBLE);
        } else {
            mTvHint1.setText(R.string.will_send_code_by_new_phone);
            ViewUtil.setVisible(mTvHint1, View.VISIBLE);
            ViewUtil.setVisible(mTvHint2, View.GONE);
            mEditCode.setVerifyCode(getString(R.string.get_verify_code), 1);
        }

        // INVISIBLE hides the email description and the change-phone link but keeps their space in
        // the layout. ChangeEmailFragment shows both of them.
        mTvEmailDesc.setVisibility(View.INVISIBLE);
        mTvChangePhone.setVisibility(View.INVISIBLE);
    }

    @Override
    public void OnRightTextClick() {
        if (mvpPresenter != null) {
            // State -1 is set before the request. onGetVerifyCodeFail sets state 1 with a resend
            // label.
            mEditCode.setVerifyCode(mEditCode.getVerifyCode(), -1);
            showLoading();
            // 获取新的手机号的验证码-2
            mvpPresenter.getVerifyCode(2);
        }
    }

    @Override
    public void onGetVerifyCodeFail(String errorCode, String message) {
        super.onGetVerifyCodeFail(errorCode, message);
        mEditCode.setVerifyCode(getString(R.string.resend_code), 1);
    }


    @Override
    public void onGetVerifyCodeSuccess(SendVerifyCodeResponse response) {
        showContent();
        // 刷新UI显示
        if (response == null || response.send_verify_code_response == null) return;
        showToast(getString(R.string.send_code_success));
        // doCommit checks this stored result.
        mContent = response.send_verify_code_response.result;
        String str = String.format(getString(R.string.change_phone_send_phone_format),
                mContent);
        mTvHint1.setText(str);
        ViewUtil.setVisible(mTvHint1, View.VISIBLE);
        ViewUtil.setVisible(mTvHint2, View.VISIBLE);
        setCountDown();
    }

    /**
     * Only tv_commit is bound for this screen, and any other id falls through to default and is
     * ignored.
     */
    @OnClick(R.id.tv_commit)
    void doClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                doCommit();
                break;
            default:
                break;
        }
    }

    private void doCommit() {
        if (mvpPresenter == null) return;
        String phoneNumber = mEditEmailOrPhone.getEtTitle();
        String code = mEditCode.getEtTitle();
        // Checks run in order: empty number, then isMobileNO format, then whether a code was sent,
        // then an empty code. Each failure shows its own toast and stops there.
        if (StringUtils.isEmpty(phoneNumber)) {
            showToast(getString(R.string.input_new_phone));
            return;
        }
        if (!MobileSystemUtil.isMobileNO(phoneNumber)) {
            showToast(getString(R.string.phone_format_remind));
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
        //修改手机-》再到重置登录密码界面
        mvpPresenter.verifyCode(code, 2);
        // Disabled until a verify callback enables it again, so one tap sends one request.
        mTvCommit.setEnabled(false);
    }

    @Override
    public void onVerifyCodeFail(String errorCode, String message) {
        super.onVerifyCodeFail(errorCode, message);
        mTvCommit.setEnabled(true);
    }

    @Override
    public void onVerifyCodeSuccess(VerifyCodeResponse response) {
        showContent();
        // Enabled again before the null check, so an empty response still lets the user retry.
        mTvCommit.setEnabled(true);
        if (response == null || response.verify_code_response == null) return;
        //切换到设置新的密码界面
        startFragment(ResetLoginPwdByNewPhoneFrag.class, ResetLoginPwdByNewPhoneFrag.getParams
                (mEditEmailOrPhone.getEtTitle()));
    }
}

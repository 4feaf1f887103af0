/*
 * Resets the login password with a code sent to the phone already bound to the account, so no
 * number is typed in. OnRightTextClick asks the presenter to send a code, and the number in the
 * reply becomes mContent, which allows commit. Commit checks the typed code with type 2 and, on
 * success, opens the set-password screen. Two other links lead away from this flow: one to change
 * the phone number, and one to switch to email reset when the cached username check shows an email
 * is bound.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.view.View;

import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.business.resetpassword.model.LocalCheckUserNameBean;
import com.welvilio.reeiss.business.resetpassword.model.SendVerifyCodeResponse;
import com.welvilio.reeiss.business.resetpassword.model.VerifyCodeResponse;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;

public class ResetLoginPwdByPhoneFrag extends BaseResetPwdFragment{
    /**
     * Read from GlobalDataManager in initData. When it is null, the switch to email verification
     * does nothing.
     */
    private LocalCheckUserNameBean mCheckUserName;


    @Override
    public void initData() {
        super.initData();
        setResetPhoneUI(false);
        // With no number known yet, the hint asks the user to request a code, and the right-hand
        // text is set up as a get-code button in state 1.
        if(StringUtils.isEmpty(mContent)){
            mTvHint1.setText(R.string.will_send_code_by_phone);
            ViewUtil.setVisible(mTvHint1, View.VISIBLE);
            mEditText.setVerifyCode(getString(R.string.get_verify_code),1);
            mTvHint2.setText(R.string.get_verification_code_hint_email);
        }
        mCheckUserName = GlobalDataManager.getInstance().getCheckUserName();
    }


    @OnClick({R.id.tv_commit, R.id.tv_sms_or_email_verification,R.id.tv_change_email_or_phone})
    void doClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_commit) {
            doCommit();
        } else if (i == R.id.tv_change_email_or_phone) {
            startFragment(ChangePhoneFragment.class,ChangePhoneFragment.getParams(mContent));

        } else if (i == R.id.tv_sms_or_email_verification) {
            if (mCheckUserName == null) {
                return;
            }
            // Switching to email reset is refused with a toast when no email is bound to the
            // account.
            if (!mCheckUserName.isEmailExist()) {
                showToast(getString(R.string.unbound_email_hint));
                return;
            }
            startFragment(ResetLoginPwdByEmailFrag.class, ResetLoginPwdByEmailFrag.getParams(""));
            getActivity().finish();
        }
    }

    @Override
    public void OnRightTextClick() {
        if (mvpPresenter != null) {
            // The button keeps its current text while its state is set to -1 before the request
            // goes out.
            mEditText.setVerifyCode(mEditText.getVerifyCode(),-1);
            showLoading();
            mvpPresenter.getVerifyCode(2);
        }
    }



    private void doCommit() {
        //本地校验验证码
        String behindPwd = mEditText.getEtTitle();
        if (StringUtils.isEmpty(behindPwd)) {
            return;
        }
        // mContent stays empty until a code request succeeds, so committing before that only shows
        // a prompt.
        if (StringUtils.isEmpty(mContent)){
            showToast(getString(R.string.please_get_verification_code));
            return;
        }

        if (mvpPresenter != null) {
            showLoading();
            mvpPresenter.verifyCode(behindPwd, 2);
        }
    }

    @Override
    public void onVerifyCodeSuccess(VerifyCodeResponse response) {
        // No further request follows a passed code, so the loading view is cleared at once.
        showContent();
        if (response != null && response.verify_code_response != null) {
            startFragment(SetLoginPwdFrag.class, SetLoginPwdFrag.getParams(1, ResetSuccessFragment.class, null));
        }
    }




    @Override
    public void onGetVerifyCodeSuccess(SendVerifyCodeResponse response) {
        //获得验证码成功
        showContent();
        if(response != null && response.send_verify_code_response != null){
            // The result from the server becomes mContent. It is then formatted into the hint, for
            // example by send_phone_format, and later lets doCommit go ahead.
            mContent = response.send_verify_code_response.result ;
            String quotedPhoneNum = String.format(getString(R.string.send_phone_format),mContent);
            mTvHint1.setText(quotedPhoneNum);
            ViewUtil.setVisible(mTvHint1, View.VISIBLE);
            mTvHint2.setText(R.string.get_verification_code_hint_emails);
            ViewUtil.setVisible(mTvHint2, View.VISIBLE);
            // The countdown starts only after a code has actually been sent.
            setCountDown();
        }
    }
}

/*
 * Drives a screen where the user enters a six-digit numeric verification code, either to reset the
 * password or to change a phone number or email. setResetPhoneUI and setResetEmailUI choose the
 * title, the hint and whether the links to the other route are shown, formatting mContent from the
 * arguments into the hint. Presenter callbacks for a sent code start a countdown that grows by 30
 * seconds each time, failures hide loading and show a toast, and the commit button is enabled only
 * at exactly six digits.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.business.login.model.CheckUserBeanResponse;
import com.welvilio.reeiss.business.login.model.EmailCodeBeanResponse;
import com.welvilio.reeiss.business.login.model.SmsCodeBeanResponse;
import com.welvilio.reeiss.business.resetpassword.model.ModifyEmailResponse;
import com.welvilio.reeiss.business.resetpassword.model.ModifyPhoneResponse;
import com.welvilio.reeiss.business.resetpassword.model.SendVerifyCodeResponse;
import com.welvilio.reeiss.business.resetpassword.model.VerifyCodeResponse;
import com.welvilio.reeiss.business.resetpassword.presenter.ModifyPresenter;
import com.welvilio.reeiss.common.customView.UserEditText;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;

public class BaseResetPwdFragment extends SingleFragment<ModifyPresenter> implements ModifyView, UserEditText.OnLeftAndRightClickListener {

    @BindView(R.id.tv_hint1)
    TextView mTvHint1;
    @BindView(R.id.tv_hint2)
    TextView mTvHint2;
    @BindView(R.id.edit)
    UserEditText mEditText;
    @BindView(R.id.tv_other)
    TextView mTvOther;
    @BindView(R.id.tv_change_email_or_phone)
    TextView mTvChangeEmailOrPhone;
    @BindView(R.id.tv_other2)
    TextView mTvOther2;
    @BindView(R.id.tv_sms_or_email_verification)
    TextView mTvSmsOrEmailVerification;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;

    /**
     * Counts the countdowns started in this instance; each adds 30 seconds to the next wait and is
     * never reset.
     */
    private int countDowmNumber;
    /**
     * Phone or email shown in the hint, read from the "content" argument unless already set.
     */
    protected String mContent;
    //是否计时中...
    private boolean mCountTimeStarted;
    /**
     * Latest countdown timer, cancelled in onDestroyView while it runs.
     */
    private CountDownTimer mTimer;

    public static Bundle getParams(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        return bundle;
    }

    @Override
    public void initData() {
        super.initData();

        // Keeps a value already set, and stops quietly when there are no arguments.
        if (mContent == null) {
            Bundle bundle = getArguments();
            if (bundle == null) {
                return;
            }
            mContent = bundle.getString("content");
        }
    }

    @Override
    public void initView() {
        super.initView();

        mEditText.setVerifyCodeCloseButtonVisibility(false,R.drawable.login_close);
        mEditText.setOnLeftAndRightClickListener(this);
        // Limits the code to 6 characters. Together with numeric input and the watcher check
        // below, commit is enabled only for a full code.
        mEditText.setEditMaxLength(6);
        mEditText.setEditTextWidth(110);
        clearText(mEditText);
        mEditText.setEditRightClear();
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);//只能输入数字
        mEditText.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables commit only at exactly 6 characters: "12345" leaves it disabled and
                // "123456" enables it.
                setCommitViewStatus(!StringUtils.isEmpty(s.toString())&& s.toString().length()==6);
            }
        });
        setCommitViewStatus(false);
    }

    public void clearText(UserEditText userEditText) {
        if (StringUtils.isNotEmpty(userEditText.getEtTitle())) {
            userEditText.setRightCloseButtonVisibility(true);
        } else {
            userEditText.setRightCloseButtonVisibility(false);


        }
    }

    private void setCommitViewStatus(boolean isEnable) {
        if (isEnable) {
            ViewUtil.setBackgroundDrawable(mTvCommit, ContextCompat.getDrawable(mContext, R.drawable.shape_rangle_blue));
            mTvCommit.setEnabled(isEnable);
        } else {
            ViewUtil.setBackgroundDrawable(mTvCommit, ContextCompat.getDrawable(mContext, R.drawable.shape_rangle_gray_with_ios));
            mTvCommit.setEnabled(isEnable);
        }
    }

    /**
     * With false, shows the reset-by-phone title and the sent-to-phone hint, and offers email
     * verification as the other route. With true, shows the change-phone title and the new-phone
     * hint, and hides the four route views with INVISIBLE, which keeps their layout space.
     * mContent is formatted into the hint, so initData should have run first.
     */
    protected void setResetPhoneUI(boolean isChangePhone) {
        setTitle(getString(!isChangePhone ? R.string.reset_pwd_by_phone : R.string.change_phone), true, -1, null);
        mEditText.setTvRightButtonVisibility(true);
        mEditText.setOnLeftAndRightClickListener(this);

        String text1String = String.format(getString(!isChangePhone ? R.string.send_phone_format : R.string.send_new_phone_format), mContent);
        if (!isChangePhone) {
            mTvOther.setText(R.string.reset_pwd_change_email_and_code_desc2);
            mTvChangeEmailOrPhone.setText(R.string.change_phone);
            mTvOther2.setText(R.string.reset_pwd_change_email_and_code_desc4);
            mTvSmsOrEmailVerification.setText(R.string.email_verification);
        } else {
            mTvOther.setVisibility(View.INVISIBLE);
            mTvChangeEmailOrPhone.setVisibility(View.INVISIBLE);
            mTvOther2.setVisibility(View.INVISIBLE);
            mTvSmsOrEmailVerification.setVisibility(View.INVISIBLE);
        }
        mTvHint1.setText(text1String);
    }

    /**
     * Mirrors setResetPhoneUI for email. With false it offers SMS verification as the other route,
     * and with true it hides those views.
     */
    protected void setResetEmailUI(boolean isChangeEmail) {
        setTitle(getString(!isChangeEmail ? R.string.reset_pwd_by_email : R.string.change_email), true, -1, null);
        mEditText.setTvRightButtonVisibility(true);
        mEditText.setOnLeftAndRightClickListener(this);

        String text1String = String.format(getString(!isChangeEmail ? R.string.send_email_format : R.string.send_new_email_format), mContent);
        if (!isChangeEmail) {
            mTvOther.setText(R.string.reset_pwd_change_email_and_code_desc1);
            mTvChangeEmailOrPhone.setText(R.string.change_email);
            mTvOther2.setText(R.string.reset_pwd_change_email_and_code_desc3);
            mTvSmsOrEmailVerification.setText(R.string.sms_verification);
        } else {
            mTvOther.setVisibility(View.INVISIBLE);
            mTvChangeEmailOrPhone.setVisibility(View.INVISIBLE);
            mTvOther2.setVisibility(View.INVISIBLE);
            mTvSmsOrEmailVerification.setVisibility(View.INVISIBLE);
        }
        mTvHint1.setText(text1String);
    }

    @Override
    protected ModifyPresenter createPresenter() {
        return new ModifyPresenter(this, mContext);
    }

    @Override
    public void onGetVerifyCodeSuccess(SendVerifyCodeResponse data) {
        showContent();
        // Starts the countdown on any success here, while the SMS and email callbacks below first
        // check for a payload.
        setCountDown();
    }

    @Override
    public void onGetVerifyCodeFail(String errorCode, String errorMsg) {
        showContent();
        showToast(errorMsg);
        // Puts the label back to resend with state 1, so the user can request a code again.
        mEditText.setVerifyCode(getString(R.string.resend_code), 1);
    }

    @Override
    public void onVerifyCodeSuccess(VerifyCodeResponse data) {

    }

    @Override
    public void onVerifyCodeFail(String errorCode, String errorMsg) {
        showContent();
        // A non-empty code not starting with "10" shows the local verification-error string. An
        // empty code, a code starting with "10", or exactly "201000108" shows the server text.
        String msg = !StringUtils.isEmpty(errorCode) && !errorCode.startsWith("10") ? getString(R.string.verification_code_error) : errorMsg;
        if (StringUtils.isNotEmpty(errorCode) && errorCode.equals("201000108")) msg = errorMsg;
        showToast(msg);
    }

    @Override
    public void onModifyFail(String errorCode, String errorMsg) {
        showContent();
        showToast(errorMsg);
    }


    @Override
    public void onModifyEmailSuccess(ModifyEmailResponse data) {

    }

    @Override
    public void onModifyPhoneSuccess(ModifyPhoneResponse data) {

    }


    @Override
    public void getSmsDataSuccess(SmsCodeBeanResponse bean) {
        showContent();
        // The countdown starts only when an SMS payload is present.
        if (bean != null && bean.getSms_response() != null) {
            setCountDown();
        }
    }

    @Override
    public void onGetSmsDataFail(String errorCode, String errorMsg) {
        showContent();
        showToast(errorMsg);
    }

    @Override
    public void getEmailDataSuccess(EmailCodeBeanResponse emailCodeBean) {
        showContent();
        // The countdown starts only when an email payload is present.
        if (emailCodeBean != null && emailCodeBean.getEmail_response() != null) {
            setCountDown();
        }
    }

    @Override
    public void onGetEmailDataFail(String errorCode, String errorMsg) {
        showContent();
        showToast(errorMsg);
    }

    @Override
    public void OnLeftButtonClick() {
        // Clears the code; the watcher then disables commit.
        mEditText.setEtTitle("");
    }

    @Override
    public void OnRightButtonClick() {

    }

    @Override
    public void OnRightCloseButtonClick() {

    }

    /**
     * Returns while a countdown runs, so duplicate callbacks add no timer. The wait is 60 s first,
     * then 90 s and 120 s. Each tick shows whole seconds left, and onFinish restores the resend
     * label.
     */
    public void setCountDown() {

        if (mCountTimeStarted)
            return;
        countDowmNumber++;
        // 每次重新获取多等30秒
        int time = (countDowmNumber - 1) * 30 + 60;
        mTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long l) {
                mEditText.setVerifyCode(l / 1000L + getString(R.string.second_unit), -1);
            }

            /**
             * Callback fired when the time is up.
             */
            @Override
            public void onFinish() {
                mCountTimeStarted = false;
                mEditText.setVerifyCode(getString(R.string.resend_code), 1);
            }
        };
        mTimer.start();
        // The flag is set right after start, so calls during this countdown return early.
        mCountTimeStarted = true;
        // Shows the full duration right away instead of waiting for the first tick.
        mEditText.setVerifyCode(time + getString(R.string.second_unit), -1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels only a running timer, so ticks stop updating mEditText once the view is
        // destroyed.
        if (mTimer != null && mCountTimeStarted) {
            mTimer.cancel();
            mCountTimeStarted = false;
        }
    }
    @Override
    public void OnRightTextClick() {

    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_base_reset_pwd;
    }

    @Override
    public void onCheckUserDataSuccess(CheckUserBeanResponse data) {

    }

    @Override
    public void onCheckUserFail(String errorCode, String errorMsg) {

    }
}

/*
 * Drives a screen with an email-or-phone field and a verification-code field, and shows presenter
 * results through the ModifyView callbacks. Text watchers cap each field's length, keep the close
 * button and the get-code label in step with the text, and enable the commit button only when both
 * fields hold text. When the presenter reports that an SMS or email code was sent, setCountDown
 * runs a timer whose wait grows by 30 seconds on each new countdown. Failure callbacks hide
 * loading and show a toast, and onDestroyView cancels a running timer.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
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

public class BaseEmailPhoneFrag extends SingleFragment<ModifyPresenter> implements ModifyView, UserEditText.OnLeftAndRightClickListener {

    @BindView(R.id.tv_set_phone_remind)
    TextView mTvSetPhoneRemind;
    @BindView(R.id.tv_input_phone_desc)
    TextView mTvInputPhoneDesc;
    @BindView(R.id.edit_email_or_phone)
    UserEditText mEditEmailOrPhone;
    @BindView(R.id.tv_hint1)
    TextView mTvHint1;
    @BindView(R.id.tv_hint2)
    TextView mTvHint2;
    @BindView(R.id.edit_code)
    UserEditText mEditCode;
    @BindView(R.id.tv_email_desc)
    TextView mTvEmailDesc;
    @BindView(R.id.tv_change_phone)
    TextView mTvChangePhone;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;

    /**
     * Counts how many countdowns this fragment instance has started, so each one waits 30 seconds
     * longer than the last. onDestroyView does not reset it.
     */
    private int countDowmNumber;
    /**
     * Email or phone value passed in under the "content" argument key. initData fills it only
     * while it is still null.
     */
    protected String mContent;
    //是否计时中...
    private boolean mCountTimeStarted;
    /**
     * Timer of the latest countdown. A new one replaces it on each started countdown, and
     * onDestroyView cancels it only while it is running.
     */
    private CountDownTimer mTimer;

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_change_email_or_phone;
    }
    /**
     * Builds the arguments that initData reads back. The "content" key must match the key read
     * there.
     */
    public static Bundle getParams(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        return bundle;
    }

    @Override
    public void initView() {

        super.initView();
        mEditCode.setVerifyCodeCloseButtonVisibility(false,R.drawable.login_close);
        mEditCode.setOnLeftAndRightClickListener(this);
        // Sets the code field's close button from any text it already holds, before the watchers
        // are attached.
        clearText(mEditCode);
        mEditCode.setEditRightClear();

        //文字监听
        mEditEmailOrPhone.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                // Caps input at 30 characters. Pasting 35 characters replaces the text with its
                // first 30. That fires this watcher again, but the check then fails, and the
                // cursor is placed at the end of the cut text.
                if (content.length() > 30) { //大于指定长度
                    mEditEmailOrPhone.setEtTitle(content.substring(0, 30));
                    mEditEmailOrPhone.setEtRequestFocus();
                    mEditEmailOrPhone.setEtSelection(mEditEmailOrPhone.getEtTitle().length());//光标移至文字末端
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Commit is enabled only when both fields hold text. The code field's watcher runs
                // the same check from its side, so an edit in either field keeps the button
                // current.
                setCommitViewStatus(!(StringUtils.isEmpty(s.toString())) && !(StringUtils.isEmpty(mEditCode.getEtTitle())));

                //清除按钮的显示与隐藏
                boolean isClear = !(StringUtils.isEmpty(s.toString()));
                mEditEmailOrPhone.setRightCloseButtonVisibility(isClear);

                //获取按钮的显示与隐藏
                mEditCode.setVerifyCode(getString(R.string.get_verify_code), isClear?1:-1);
            }
        });

        //获取按钮初始化
        mEditCode.setVerifyCode(getString(R.string.get_verify_code), StringUtils.isEmpty(mEditEmailOrPhone.getEtTitle())?-1:1);

       //清除按钮隐藏
        mEditEmailOrPhone.setRightCloseButtonVisibility(false);

        //清除按钮功能增加
        mEditEmailOrPhone.setOnLeftAndRightClickListener(new UserEditText.OnLeftAndRightClickListener() {
            @Override
            public void OnRightButtonClick() {
                // Clearing through setEtTitle runs the watcher above, which then disables commit
                // and hides this close button.
                mEditEmailOrPhone.setEtTitle("");
            }

            @Override
            public void OnLeftButtonClick() {

            }

            @Override
            public void OnRightCloseButtonClick() {

            }

            @Override
            public void OnRightTextClick() {

            }
        });

        mEditCode.setOnLeftAndRightClickListener(this);

        //文字监听
        mEditCode.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                // Caps the code at 10 characters in the same way as the 30-character cap above.
                if (content.length() > 10) { //大于指定长度
                    mEditCode.setEtTitle(content.substring(0, 10));
                    mEditCode.setEtRequestFocus();
                    mEditCode.setEtSelection(mEditCode.getEtTitle().length());//光标移至文字末端
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                setCommitViewStatus(!(StringUtils.isEmpty(mEditEmailOrPhone.getEtTitle())) && !(StringUtils.isEmpty(s.toString())));
            }
        });

        // Starts disabled. The watchers enable it once both fields hold text.
        setCommitViewStatus(false);
    }

    /**
     * Only shows or hides the right close button depending on whether the field has text. It does
     * not clear anything.
     */
    public void clearText(UserEditText userEditText) {
        if (StringUtils.isNotEmpty(userEditText.getEtTitle())) {
            userEditText.setRightCloseButtonVisibility(true);
        } else {
            userEditText.setRightCloseButtonVisibility(false);


        }
    }

    /**
     * Changes background and enabled state together: blue and clickable when enabled, gray and not
     * clickable otherwise.
     */
    private void setCommitViewStatus(boolean isEnable) {
        if (isEnable) {
            ViewUtil.setBackgroundDrawable(mTvCommit, ContextCompat.getDrawable(mContext, R.drawable.shape_rangle_blue));
            mTvCommit.setEnabled(isEnable);
        } else {
            ViewUtil.setBackgroundDrawable(mTvCommit, ContextCompat.getDrawable(mContext, R.drawable.shape_rangle_gray_with_ios));
            mTvCommit.setEnabled(isEnable);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Keeps a value that is already set. Without arguments it returns before the hint line
        // below, so mTvHint1 keeps its layout visibility.
        if (mContent == null) {
            Bundle bundle = getArguments();
            if (bundle == null) {
                return;
            }
            mContent = bundle.getString("content");
        }

        ViewUtil.setVisible(mTvHint1, View.VISIBLE);
    }

    /**
     * Returns at once while a countdown runs, so repeated success callbacks neither add timers nor
     * raise the counter. The wait is 60 s on the first call, 90 s on the second and 120 s on the
     * third.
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
                // Shows whole seconds left. For example, 45500 ms remaining shows as 45 followed
                // by the unit string.
                mEditCode.setVerifyCode(l / 1000L + getString(R.string.second_unit), -1);
            }

            /**
             * Callback fired when the time is up.
             */
            @Override
            public void onFinish() {
                // Clearing the flag lets the next sent-code callback start a countdown that is 30
                // s longer.
                mCountTimeStarted = false;
                mEditCode.setVerifyCode(getString(R.string.resend_code), 1);
            }
        };
        mTimer.start();
        mCountTimeStarted = true;
        // Shows the full duration right away instead of waiting for the first tick.
        mEditCode.setVerifyCode(time + getString(R.string.second_unit), -1);
    }

    @Override
    protected ModifyPresenter createPresenter() {
        return new ModifyPresenter(this, mContext);
    }

    @Override
    public void onCheckUserDataSuccess(CheckUserBeanResponse data) {

    }

    @Override
    public void onCheckUserFail(String errorCode, String errorMsg) {

    }

    @Override
    public void onVerifyCodeSuccess(VerifyCodeResponse smsBean) {

    }

    @Override
    public void onVerifyCodeFail(String errorCode, String errorMsg) {
        showContent();
        // Picks the message from the error code. A non-empty code that does not start with "10"
        // shows the local verification-error string, and an empty code or one starting with "10"
        // shows the server text. For example, "2001" gives the local string and "1003" gives the
        // server text.
        String msg = !StringUtils.isEmpty(errorCode) && !errorCode.startsWith("10") ? getString(R.string.verification_code_error) : errorMsg;
        // The exact code "201000108" always shows the server text, overriding the choice above.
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
    public void onGetVerifyCodeSuccess(SendVerifyCodeResponse data) {

    }

    @Override
    public void onGetVerifyCodeFail(String errorCode, String errorMsg) {
        showContent();
        showToast(errorMsg);
    }

    @Override
    public void getSmsDataSuccess(SmsCodeBeanResponse bean) {
        showContent();
        // The countdown starts only when the response carries an SMS payload. A null bean or
        // payload just hides loading.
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
        // The countdown starts only when an email payload is present, matching the SMS case.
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
    public void OnRightButtonClick() {

    }

    @Override
    public void OnLeftButtonClick() {
      // Clears the code; the code watcher then disables commit.
      mEditCode.setEtTitle("");
    }

    @Override
    public void OnRightCloseButtonClick() {
        // Does the same as the left button: it clears the code and so disables commit.
        mEditCode.setEtTitle("");
    }

    @Override
    public void OnRightTextClick() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticks from updating mEditCode after the view is gone. countDowmNumber is kept, so
        // a recreated view keeps the longer waits.
        if (mTimer != null && mCountTimeStarted) {
            mTimer.cancel();
            mCountTimeStarted = false;
        }
    }
}

/*
 * Lets the user set a payment password by typing it twice, then sends it through
 * ModifyPayPwdPresenter and reacts to onModifyPayPwdSuccess or getDataFail. Arguments come from
 * getParams plus an optional "comeInType" int that selects what happens after success: type 1
 * posts a sticky event and closes the temporary activities, and any other value opens the success
 * page. Leaving the screen, by the title's left button or the hardware back key, both pops the
 * fragment and calls finishAllTmpActivity on TmpDataManager. The verify-code and login-password
 * callbacks required by the view interface are left empty.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.business.login.model.ModifyPwdResponse;
import com.welvilio.reeiss.business.personalcenter.securitysetting.model.ModifyPayPwdResponseBean;
import com.welvilio.reeiss.business.personalcenter.securitysetting.presenter.ModifyPayPwdPresenter;
import com.welvilio.reeiss.business.personalcenter.securitysetting.view.ModifyPayPwdView;
import com.welvilio.reeiss.business.resetpassword.model.SendVerifyCodeResponse;
import com.welvilio.reeiss.common.global.TmpDataManager;
import com.welvilio.reeiss.common.utils.EventBusUtils;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.StringUtils;

import java.io.Serializable;

/**
 * 设置支付密码
 */

public class SetPayPwdFrag extends BaseSetPwdFragment<ModifyPayPwdPresenter> implements ModifyPayPwdView {

    /**
     * Read from "comeInType" in initData. Bundle.getInt yields 0 when the key is absent, and
     * getParams never writes it, so bundles built only by getParams take the non-1 branch on
     * success.
     */
    private int mComeInTpe;

    public static Bundle getParams(Class<? extends SingleFragment> successFragment,
                                   Bundle params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("successFragment", successFragment);
        bundle.putBundle("params", params);
        return bundle;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.set_payment_password), true, -1, null);
        mTvDesc.setText(R.string.set_payment_password_desc);
        mTvDesc.setTextSize(16);
        mTvRemind.setText(R.string.set_payment_password_length_remind);
        // The clear button of each field is shown only if the field already holds text when the
        // view is built.
        if (StringUtils.isNotEmpty(mEditFirst.getEtTitle())) {
            mEditFirst.setRightButtonVisibility(true);
        } else {
            mEditFirst.setRightButtonVisibility(false);
        }
        mEditFirst.setEditRightTwoClear();

        if (StringUtils.isNotEmpty(mEditSecond.getEtTitle())) {
            mEditSecond.setRightButtonVisibility(true);
        } else {
            mEditSecond.setRightButtonVisibility(false);
        }
        mEditSecond.setEditRightTwoClear();

        mEditFirst.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String strFirst = s.toString();
                String strSecond = mEditSecond.getEtTitle();
                // This is the same gate as the other watcher: both fields need six or more
                // characters, so six and five characters leave commit disabled.
                boolean bCanCommit = !StringUtils.isEmpty(strFirst) && strFirst.length() >= 6;
                if (bCanCommit) {
                    if (StringUtils.isEmpty(strSecond) || strSecond.length() < 6) {
                        bCanCommit = false;
                    }
                }
                setCommitViewStatus(bCanCommit);
            }
        });
        mEditSecond.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String strFirst = mEditFirst.getEtTitle();
                String strSecond = s.toString();
                boolean bCanCommit = !StringUtils.isEmpty(strFirst) && strFirst.length() >= 6;
                if (bCanCommit) {
                    if (StringUtils.isEmpty(strSecond) || strSecond.length() < 6) {
                        bCanCommit = false;
                    }
                }
                setCommitViewStatus(bCanCommit);
            }
        });
        // Disabled at start because the watchers react only to later edits.
        setCommitViewStatus(false);

    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (null != bundle) {
            Serializable object = bundle.getSerializable("successFragment");
            if (object instanceof Class<?>) {
                mSuccessFragment = (Class<? extends SingleFragment>) object;
            }
            mParams = bundle.getBundle("params");
            mComeInTpe = bundle.getInt("comeInType");
        }
    }

    @Override
    public void leftClick() {
        popBackStack();
        TmpDataManager.getInstance().finishAllTmpActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view is made focusable and focused so its key listener can receive the back
        // key.
        View view = getView();
        if (null != view) {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Acting only on ACTION_UP runs the exit once per press rather than also on
                    // key down; returning false leaves the event unconsumed for other handlers.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        popBackStack();
                        TmpDataManager.getInstance().finishAllTmpActivity();
                        return false;
                    }
                }
                return false;
            });
        }

    }

    @OnClick({R.id.tv_commit})
    void doCommit() {
        String pwdFirst = mEditFirst.getEtTitle();
        String pwdSecond = mEditSecond.getEtTitle();
        if (StringUtils.isEmpty(pwdFirst) || StringUtils.isEmpty(pwdSecond)) {
            return;
        }
        if (!pwdFirst.equals(pwdSecond)) {
            showToast(getString(R.string.the_two_passwords_are_inconsistent_please_re_enter));
            return;
        }
        if (pwdSecond.length() < 6) {
            showToast(String.format(getString(R.string.pwd_length_format), 6));
            return;
        }
        // Beyond length and equality, a password containing emoji, Chinese characters or special
        // characters is refused with a format hint.
        if (StringUtils.containsEmoji(pwdSecond) || StringUtils.isChinese(pwdSecond)
            || StringUtils.hasSpecialCharacter(pwdSecond)) {
            showToast(getString(R.string.pwd_format_error_hint));
            return;
        }
        // Without a presenter no request is made and loading is not shown; the first argument is
        // sent as an empty string.
        if (null != mvpPresenter) {
            showLoading();
            mvpPresenter.modifyPayPwd("", pwdSecond);
        }
    }

    @Override
    protected ModifyPayPwdPresenter createPresenter() {
        return new ModifyPayPwdPresenter(this, mContext);
    }

    @Override
    public void onGetVerifyCodeSuccess(SendVerifyCodeResponse response) {

    }

    @Override
    public void onGetVerifyCodeFail(String code, String msg) {

    }

    @Override
    public void onModifyPayPwdSuccess(ModifyPayPwdResponseBean response) {
        showContent();
        if (response == null || response.modify_pay_pwd_response == null) {
            return;
        }
        BaseResponseBean.HeaderBean header = response.getHeader();
        if (header != null) {
            String code = header.getError_code();
            if (code == null) {
                return;
            }
            // Error codes beginning with "10", such as "1000", count as success; any other
            // non-null code ends after hiding loading, with no toast.
            if (code.startsWith("10")) {
                // modify success
                if (mComeInTpe == 1) {
                    EventBusUtils.postSticky(new MessageWrap<>(2));
                    TmpDataManager.getInstance().finishAllTmpActivity();
                    popBackStack();
                } else {
                    jumpSuccessPage();
                    // The current activity is registered with TmpDataManager, the same manager
                    // whose finishAllTmpActivity runs on the back paths above, and RESULT_OK is
                    // set for the caller.
                    TmpDataManager.getInstance().addTmpActivity(getActivity());
                    setResult(Activity.RESULT_OK);
                }
            }
        }
    }

    @Override
    public void getModifyPwdDataSuccess(ModifyPwdResponse response) {

    }

    @Override
    public void getDataFail(String code, String msg) {
        showContent();
        showToast(msg);
    }
}

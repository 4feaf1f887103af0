/*
 * Lets the user choose a login password by typing it twice and sends it through ModifyPresenter,
 * which reports back via getModifyPwdDataSuccess or getDataFail. Callers build the arguments with
 * getParams, and initData reads the same keys back into the modify type, the success fragment
 * class and its extra params. The text watchers only gate the commit button on length; matching,
 * minimum length and format are checked again in doCommit before the request is sent. A response
 * whose error code starts with "10" leads to jumpSuccessPage, and any other code shows the server
 * message.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.business.login.model.ModifyPwdResponse;
import com.welvilio.reeiss.business.login.presenter.ModifyPresenter;
import com.welvilio.reeiss.business.login.view.ModifyView;
import com.welvilio.reeiss.common.utils.LogUtil;
import com.welvilio.reeiss.common.utils.StringUtils;

import java.io.Serializable;

/**
 * 设置密码
 */

public class SetLoginPwdFrag extends BaseSetPwdFragment<ModifyPresenter>
        implements ModifyView {

    /**
     * Stays -1 until arguments are read; -1 is also what initData stores when the bundle has no
     * "modifyType" key.
     */
    private int mModifyType = -1;

    /**
     * The keys written here must match those read back in initData.
     */
    public static Bundle getParams(int modifyType, Class<? extends SingleFragment> successFragment,
                                   Bundle params) {
        Bundle bundle = new Bundle();
        bundle.putInt("modifyType", modifyType);
        bundle.putSerializable("successFragment", successFragment);
        bundle.putBundle("params", params);
        return bundle;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.setpwd), true, -1, null);
        mTvDesc.setText(getString(R.string.set_pwd_describe) + "\n" +
                getString(R.string.set_pwd_describes));
        mTvDesc.setTextSize(13);
        mTvRemind.setText(R.string.set_login_pwd_describe);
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
                // Commit is enabled only when both fields hold at least six characters. For
                // example, "abcdef" and "abc" keep it disabled; equality is not checked here.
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
        // Starts disabled because the watchers only fire on later edits.
        setCommitViewStatus(false);
    }

    @Override
    public void initData() {
        super.initData();
        // Arguments are read only while the type is still -1, so a later initData keeps the values
        // already loaded; a bundle without the key leaves -1 and is read again next time.
        if (mModifyType == -1) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                mModifyType = bundle.getInt("modifyType", -1);
                Serializable obj = bundle.getSerializable("successFragment");
                if (obj instanceof Class<?>) {
                    mSuccessFragment = (Class<? extends SingleFragment>) obj;
                }
                mParams = bundle.getBundle("params");
            }
        }
    }

    @Override
    protected ModifyPresenter createPresenter() {
        return new ModifyPresenter(this, mContext);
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
        // Equal non-empty passwords under six characters, such as "abc12", get the length toast
        // with 6 filled into the format string.
        if (pwdSecond.length() < 6) {
            showToast(String.format(getString(R.string.pwd_length_format), 6));
            return;
        }
        if (!StringUtils.checkPwdLegal(pwdSecond)) {
            showToast(getString(R.string.pwd_format_error));
            return;
        }
        // Sends the confirmed password with an empty second argument. Loading is shown right after
        // so it covers the wait for getModifyPwdDataSuccess or getDataFail, both of which hide it.
        mvpPresenter.setPwd(pwdSecond, "", mModifyType, 2);
        showLoading();
    }

    @Override
    public void getModifyPwdDataSuccess(ModifyPwdResponse response) {
        showContent();
        if (response == null) {
            LogUtil.error("", "getModifyPwdDataSuccess but response is null!");
            return;
        }
        BaseResponseBean.HeaderBean headerBean = response.getHeader();
        if (headerBean == null) {
            LogUtil.error("", "getModifyPwdDataSuccess but header is null!");
            return;
        }
        try {
            String code = headerBean.getError_code();
            // A null error code throws here and ends in the catch, which only logs; the loading
            // view is already hidden, but no toast appears.
            if (code.startsWith("10")) {
                jumpSuccessPage();
            } else {
                getDataFail("", headerBean.getError_msg());
            }
        } catch (Throwable e) {
            LogUtil.error("parse ModifyPwdResponse error", e);
        }
    }

    @Override
    public void getDataFail(String code, String msg) {
        showContent();
        showToast(msg);
    }
}

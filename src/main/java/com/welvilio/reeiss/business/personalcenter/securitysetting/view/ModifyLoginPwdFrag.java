/*
 * Login-password variant of the password-change screen: it relabels the shared layout, validates
 * the three fields on commit and asks the presenter to set the new password, then opens the
 * reset-success screen when the reply header shows success. The forgot-password tap classifies the
 * stored username as mobile, email or other, runs a username check, saves the result globally and
 * opens the reset-password screen with three flags taken from the server's security type. Each
 * request first shows loading, and each callback clears it with showContent.
 */
package com.welvilio.reeiss.business.personalcenter.securitysetting.view;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.login.model.CheckUserBeanResponse;
import com.welvilio.reeiss.business.login.model.ModifyPwdResponse;
import com.welvilio.reeiss.business.personalcenter.securitysetting.presenter.ModifyLoginPwdPresenter;
import com.welvilio.reeiss.business.resetpassword.model.LocalCheckUserNameBean;
import com.welvilio.reeiss.business.resetpassword.view.ResetPasswordFragment;
import com.welvilio.reeiss.business.resetpassword.view.ResetSuccessFragment;
import com.welvilio.reeiss.common.customView.UserEditText;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.MobileSystemUtil;
import com.welvilio.reeiss.common.utils.StringUtils;

public class ModifyLoginPwdFrag extends BaseModifyPasswordFragment<ModifyLoginPwdPresenter> implements ModifyLoginPwdView {
    /**
     * Loaded in initData; doForgetPwd does nothing while this or its username is missing.
     */
    private UserInfoResponseBean mUserInfo;

    @Override
    public void initView() {
        super.initView();
        //禁止输入回车
        UserEditText.setEditTextUnInputEnter(mEtOld.getEditText());
        UserEditText.setEditTextUnInputEnter(mEtNew.getEditText());
        UserEditText.setEditTextUnInputEnter(mEtNewAgain.getEditText());

        setTitle(getString(R.string.modify_pwd), true, -1, "");
        mTvDesc.setText(getString(R.string.set_pwd_describe) + "\n" + getString(R.string.set_pwd_describes));
        mTvDesc.setTextSize(13);
        mTvRemind.setText(R.string.setpwd_describe);
        mTvForgetPwd.setText(R.string.forget_old_pwd);
        mEtOld.setEditTextWidth(180);
        mEtNew.setEditTextWidth(180);
        mEtNewAgain.setEditTextWidth(180);

    }

    @Override
    public void initData() {
        super.initData();
        mUserInfo = GlobalDataManager.getInstance().getUserInfo();
    }

    @Override
    protected ModifyLoginPwdPresenter createPresenter() {
        return new ModifyLoginPwdPresenter(this, mContext);
    }

    @Override
    protected void doCommit() {
        String oldPwd = mEtOld.getEtTitle();
        String newPwd = mEtNew.getEtTitle();
        String confirmPwd = mEtNewAgain.getEtTitle();
        // The checks run in this order and stop at the first failure, each with its own toast: any
        // empty field, a new password under 6 characters, a confirm mismatch, then the character
        // rule of checkPwdLegal.
        if (StringUtils.isEmpty(oldPwd) || StringUtils.isEmpty(newPwd) ||
                StringUtils.isEmpty(confirmPwd)) {

            showToast(getString(R.string.pwd_isnull));
            return;
        }

        if (newPwd.length() < 6) {
            //新密码长度不符合要求
            showToast(String.format(getString(R.string.new_pwd_length_remind_format), 6));
            return;
        }

        if (!confirmPwd.equals(newPwd)) {
            showToast(getString(R.string.the_two_passwords_are_inconsistent_please_re_enter));
            return;
        }

        if (!StringUtils.checkPwdLegal(newPwd)) {
            showToast(getString(R.string.pwd_format_error_hint));
            return;
        }
        if (mvpPresenter != null) {
            showLoading();
            // Loading stays up until getModifyPwdDataSuccess or getDataFail calls showContent.
            mvpPresenter.setPwd(newPwd, oldPwd, 0, 2);
        }

    }

    @Override
    public void getModifyPwdDataSuccess(ModifyPwdResponse rsp) {
        showContent();
        // Loading is cleared before the null checks, so an empty response just leaves the form as
        // it was.
        if (rsp == null || rsp.getModify_password_response() == null) {
            return;
        }
        BaseResponseBean.HeaderBean headerBean = rsp.getHeader();
        // Any error code beginning with 10 counts as success here; other codes, or a missing
        // header, leave the screen with no message.
        if (headerBean != null && headerBean.getError_code() != null
                && headerBean.getError_code().startsWith("10")) {
            showToast(getString(R.string.modify_success));
            startFragment(ResetSuccessFragment.class, null);
            popBackStack();
        }
    }

    @Override
    protected void doForgetPwd() {
        if (mvpPresenter == null || mUserInfo == null || mUserInfo.user_info_response == null
                || StringUtils.isEmpty(mUserInfo.user_info_response.username)) {
            return;
        }

        // Type 1 is the fallback; the mobile test runs before the email test, so a username
        // matching both is sent as 3.
        int username_type = 1;
        String username = mUserInfo.user_info_response.username;
        if (MobileSystemUtil.isMobileNO(username)) {
            username_type = 3;
        } else if (MobileSystemUtil.isEmail(username)) {
            username_type = 2;
        }
        showLoading();
        mvpPresenter.getCheckUsername(mUserInfo.user_info_response.username, username_type);
    }

    @Override
    public void onCheckUserDataSuccess(CheckUserBeanResponse rsp) {
        showContent();

        if (rsp == null || rsp.getCheck_username_response() == null) {
            return;
        }
        // Any exception in this block is swallowed and no navigation happens, for example when the
        // security type has fewer than three pipe-separated parts.
        try {
            LocalCheckUserNameBean localCheckUserNameBean = LocalCheckUserNameBean.from(mUserInfo.user_info_response.username,
                    rsp.getCheck_username_response());
            //保存到全局数据中
            GlobalDataManager.getInstance().saveCheckUserName(localCheckUserNameBean);

            String securityType = rsp.getCheck_username_response().getSecurity_type();
            // The security type is split on a literal pipe; for example 1|0|1 yields the flags
            // true, false, true, since a part counts only when it equals 1.
            String[] split = securityType.split("\\|");
            //跳转到忘记密码校验页面
            startFragment(ResetPasswordFragment.class, ResetPasswordFragment.getParams(split[0].equals("1"),
                    split[1].equals("1"), split[2].equals("1")));

        } catch (Exception e) {
        }

    }
}

/*
 * Shows the security settings as a four-row option list and routes each tap to the screen that
 * sets or changes that item. getData builds the rows from the user info cached in
 * GlobalDataManager, marking an empty email or phone as unbound and an empty security answer as
 * not set, in the warning color. When an item is missing, its setup screen opens for a result; a
 * RESULT_OK result reloads the cached user info and resets that row's right text. While its view
 * exists the fragment is registered for application-wide activity lifecycle callbacks and adds
 * each newly created activity to TmpDataManager. onDestroyView unregisters it and clears that
 * store.
 */
package com.welvilio.reeiss.business.personalcenter.securitysetting.view;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.RsztApplication;
import com.welvilio.reeiss.base.opstions.OpstionRecyclerFragment;
import com.welvilio.reeiss.base.opstions.OptionBean;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.login.model.EmailCodeBeanResponse;
import com.welvilio.reeiss.business.login.model.SmsCodeBeanResponse;
import com.welvilio.reeiss.business.resetpassword.model.SendVerifyCodeResponse;
import com.welvilio.reeiss.business.resetpassword.model.VerifyCodeResponse;
import com.welvilio.reeiss.business.resetpassword.presenter.VerifyCodeSeriesPresenter;
import com.welvilio.reeiss.business.resetpassword.view.ChangeSecretByPhoneFrag;
import com.welvilio.reeiss.business.resetpassword.view.JustChangeEmailFrag;
import com.welvilio.reeiss.business.resetpassword.view.JustChangePhoneFrag;
import com.welvilio.reeiss.business.resetpassword.view.SetEmailFragment;
import com.welvilio.reeiss.business.resetpassword.view.SetPhoneFragment;
import com.welvilio.reeiss.business.resetpassword.view.VerifyCodeSeriesView;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.global.TmpDataManager;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SecuritySettingFragment extends OpstionRecyclerFragment<VerifyCodeSeriesPresenter> implements VerifyCodeSeriesView,
        BaseQuickAdapter.OnItemClickListener, Application.ActivityLifecycleCallbacks {


    /**
     * Snapshot of the global user info; getData and the three click handlers read it, and it is
     * refreshed only in initData and after a successful setup result.
     */
    private UserInfoResponseBean mUserInfo;

    /**
     * Request codes that let onFragmentResult tell which setup screen returned; each maps to one
     * row index (100 to 1, 101 to 2, 102 to 3).
     */
    private static final int CODE_SET_EMAIL = 100;
    private static final int CODE_SET_PHONE = 101;
    private static final int CODE_SET_SECRET_BY_PHONE = 102;

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.security_setting), true, -1, "");
    }

    @Override
    protected List<OptionBean> getData() {
        // Row order here fixes the positions used by onItemClick and onFragmentResult: 0 login
        // password, 1 email, 2 phone, 3 security question.
        List<OptionBean> list = new ArrayList<>();
        list.add(new OptionBean(0, getString(R.string.account_password), getString(R.string.to_modify), true));

        OptionBean mailOption = new OptionBean(0, getString(R.string.security_email), getString(R.string.to_modify), true);
        OptionBean phoneOption = new OptionBean(0, getString(R.string.security_phone), getString(R.string.to_modify), true);

        OptionBean secretOption = new OptionBean(0, getString(R.string.security_question), getString(R.string.to_modify), true);
        secretOption.mIsShowBottomLine = true;

        // With no cached user info every row keeps the default "to modify" text, so nothing is
        // flagged as unbound.
        if (mUserInfo != null && mUserInfo.user_info_response != null) {
            UserInfoResponseBean.UserInfoResponse response = mUserInfo.user_info_response;
            if (StringUtils.isEmpty(response.email)) {
                mailOption.mRightText = getString(R.string.unbound);
                mailOption.mRightTextColor = ContextCompat.getColor(getContext(), R.color.warning_color);
            }
            if (StringUtils.isEmpty(response.phone)) {
                phoneOption.mRightText = getString(R.string.unbound);
                phoneOption.mRightTextColor = ContextCompat.getColor(getContext(), R.color.warning_color);
            }
            if (StringUtils.isEmpty(response.answered)) {
                secretOption.mRightText = getString(R.string.not_set_up);
                secretOption.mRightTextColor = ContextCompat.getColor(getContext(), R.color.warning_color);
            }
        }

        list.add(mailOption);
        list.add(phoneOption);
        list.add(secretOption);

        return list;
    }

    @Override
    public void initData() {
        // getData reads mUserInfo, so it is loaded before the base class's initData runs.
        mUserInfo = GlobalDataManager.getInstance().getUserInfo();
        super.initData();
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(this);
        }

        // Registration is undone in onDestroyView; from here on, every activity the application
        // creates is passed to onActivityCreated.
        RsztApplication.getInstance().registerActivityLifecycleCallbacks(this);
    }

    @Override
    protected VerifyCodeSeriesPresenter createPresenter() {
        return new VerifyCodeSeriesPresenter(this, mContext);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Row 0 always opens the login-password screen; rows 1 to 3 do nothing when no user info
        // is cached, because each handler returns without navigating.
        switch (position) {
            case 0: // 修改登录密码
                startFragment(ModifyLoginPwdFrag.class);

                break;
            case 1: // 安全邮箱
                doSafeEmailClick();

                break;
            case 2: // 安全手机
                doSafePhoneClick();
                break;
            case 3: // 安全问题
                doSafeSecretClick();
                break;
        }

    }

    private void doSafeSecretClick() {
        // Both branches open ChangeSecretByPhoneFrag; only the not-yet-set case asks for a result,
        // so only that path updates row 3 on return.
        if ((mUserInfo != null) && (mUserInfo.user_info_response != null)) {
            if (StringUtils.isEmpty(mUserInfo.user_info_response.answered)) { // 没有设置安全问题
                startFragmentForResult(ChangeSecretByPhoneFrag.class, ChangeSecretByPhoneFrag.getParams(""), CODE_SET_SECRET_BY_PHONE);
            } else {
                startFragment(ChangeSecretByPhoneFrag.class, ChangeSecretByPhoneFrag.getParams(""));
            }
        }
    }

    private void doSafePhoneClick() {
        // A missing phone opens the bind screen for a result (row 2 refreshed on success); an
        // existing phone opens the change screen without one.
        if ((mUserInfo != null) && (mUserInfo.user_info_response != null)) {
            if (StringUtils.isEmpty(mUserInfo.user_info_response.phone)) { // 没有绑定手机
                startFragmentForResult(SetPhoneFragment.class, SetPhoneFragment.getParams(""), CODE_SET_PHONE);
            } else {
                startFragment(JustChangePhoneFrag.class, JustChangePhoneFrag.getParams(""));
            }
        }
    }

    private void doSafeEmailClick() {
        // A missing email opens the bind screen for a result (row 1 refreshed on success); an
        // existing email opens the change screen without one.
        if ((mUserInfo != null) && (mUserInfo.user_info_response != null)) {
            if (StringUtils.isEmpty(mUserInfo.user_info_response.email)) { // 没有设置邮箱
                startFragmentForResult(SetEmailFragment.class, SetEmailFragment.getParams(""), CODE_SET_EMAIL);
            } else {// 跳转到重置邮箱
                startFragment(JustChangeEmailFrag.class, JustChangeEmailFrag.getParams(""));
            }
        }
    }

    @Override
    public void getSmsDataSuccess(SmsCodeBeanResponse response) {

    }

    @Override
    public void onGetSmsDataFail(String code, String msg) {

    }

    @Override
    public void getEmailDataSuccess(EmailCodeBeanResponse response) {

    }

    @Override
    public void onGetEmailDataFail(String code, String msg) {

    }

    /**
     * 获取验证码成功
     */
    @Override
    public void onGetVerifyCodeSuccess(SendVerifyCodeResponse response) {

    }

    /**
     * 获取验证码失败
     */
    @Override
    public void onGetVerifyCodeFail(String errorCode, String errorMsg) {
        // Restores the content view before showing the server's message, so a pending loading
        // state does not remain.
        showContent();
        showToast(errorMsg);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, or an unknown request code, leaves the rows and cached
        // user info unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_SET_EMAIL:
                    // Reloading the user info makes the next tap on this row take the change path
                    // instead of the setup path.
                    mUserInfo = GlobalDataManager.getInstance().getUserInfo();
                    updateItemRightText(1, getString(R.string.to_modify), -1);
                    break;
                case CODE_SET_PHONE:
                    mUserInfo = GlobalDataManager.getInstance().getUserInfo();
                    updateItemRightText(2, getString(R.string.to_modify), -1);
                    break;
                case CODE_SET_SECRET_BY_PHONE:
                    mUserInfo = GlobalDataManager.getInstance().getUserInfo();
                    updateItemRightText(3, getString(R.string.to_modify), -1);
                    break;
            }
        }

    }

    /**
     * Indices outside mDatas are ignored; otherwise the row's bean is changed in place and handed
     * back to the adapter to redraw that position.
     */
    private void updateItemRightText(int position, String ryText, int rColor) {
        if ((position >=0) && (position < mDatas.size())) {
            OptionBean optionBean = mDatas.get(position);
            optionBean.mRightText = ryText;
            optionBean.mRightTextColor = rColor;

            mAdapter.setData(position, optionBean);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in initData, so activities created after
        // this view is gone are no longer recorded.
        RsztApplication.getInstance().unregisterActivityLifecycleCallbacks(this);

        // Empties the TmpDataManager store that this fragment and ModifyPayPwdFrag add activities
        // to.
        TmpDataManager.getInstance().clearAllTmpActivity();
    }

    /**
     * Fires for every activity created in the application while registered, not only those opened
     * from this screen.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 压入当前的页面
        TmpDataManager.getInstance().addTmpActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * 校验验证码成功
     */
    @Override
    public void onVerifyCodeSuccess(VerifyCodeResponse response) {

    }

    /**
     * 校验验证码失败
     */
    @Override
    public void onVerifyCodeFail(String errorCode, String errorMsg) {

    }
}

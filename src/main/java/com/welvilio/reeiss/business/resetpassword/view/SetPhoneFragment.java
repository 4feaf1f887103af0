/*
 * Drives a set-phone screen built on BaseEmailPhoneFrag. It sets up the shared input and code
 * fields for a phone number, requests an SMS code, verifies the entered code and then asks the
 * presenter to change the phone. Presenter callbacks arrive in that order: onVerifyCodeSuccess
 * triggers modifyPhone, and onModifyPhoneSuccess updates the cached user info. The number is read
 * from the input field again at each step rather than stored. On success the screen either returns
 * RESULT_OK and pops, or opens the target fragment from its arguments and registers its activity
 * with TmpDataManager.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.resetpassword.model.ModifyPhoneResponse;
import com.welvilio.reeiss.business.resetpassword.model.VerifyCodeResponse;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.global.TmpDataManager;
import com.welvilio.reeiss.common.utils.MobileSystemUtil;
import com.welvilio.reeiss.common.utils.NoDoubleClickUtils;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;

import java.io.Serializable;

/**
 * 设置Phone
 */
public class SetPhoneFragment extends BaseEmailPhoneFrag {


    /**
     * Fragment opened after a successful change; when null, the screen just returns RESULT_OK and
     * pops.
     */
    private Class mCommitTargetClazz;
    private Bundle mCommitTargetParams;

    /**
     * 获取传入参数的方法
     */
    public static Bundle getParams(String msg, Class<?> targetClazz, Bundle bundle) {
        Bundle arg = new Bundle();
        arg.putString("content", msg);
        arg.putSerializable("commitTargetClazz", targetClazz);
        arg.putBundle("commitTargetParams", bundle);
        return arg;
    }



    @Override
    public void initData() {
        super.initData();
//        获取参数
        if (mCommitTargetClazz == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                Serializable serializable = bundle.getSerializable("commitTargetClazz");
                if (serializable != null) {
                    if (serializable instanceof Class) {
                        mCommitTargetClazz = (Class) serializable;
                    }
                }
                mCommitTargetParams = bundle.getBundle("commitTargetParams");
            }
        }
        setSetPhoneUI();
    }

    /**
     * 设置ui信息
     */
    private void setSetPhoneUI() {
        setTitle(getString(R.string.set_phone), true, -1, null);
        ViewUtil.setVisible(mTvSetPhoneRemind, View.VISIBLE);
        mTvSetPhoneRemind.setText(getString(R.string.set_phone_remind));
        mTvInputPhoneDesc.setText(getString(R.string.set_phone_hint)+"\n" + getString(R.string.set_pwd_describes));

        mEditEmailOrPhone.setLeftButtonVisibility(true, R.drawable.edit_phone);
        mEditEmailOrPhone.setPhoneDescribe(true);
        mEditEmailOrPhone.setHintText(getString(R.string.input_phone_ellipsis));
        mEditEmailOrPhone.setInputType(InputType.TYPE_CLASS_NUMBER);

        mEditCode.setTvRightButtonVisibility(true);
        mEditCode.setOnLeftAndRightClickListener(this);
        mEditCode.setVerifyCode(getString(R.string.get_verify_code),1);

        mTvHint1.setText(R.string.set_phone_code_hint);
        mTvHint1.setVisibility(View.VISIBLE);
        mTvHint2.setVisibility(View.INVISIBLE);
    }

    @Override
    public void OnRightTextClick() {
        // 右边文字按钮按下
        String phone = mEditEmailOrPhone.getEtTitle();
        // An empty field returns silently; only a non-empty, badly formatted number gets a toast.
        if (StringUtils.isEmpty(phone)) {
            return;
        }
        if (!MobileSystemUtil.isMobileNO(phone)) {
            showToast(getString(R.string.phone_format_remind));
            return;
        }

        // Loading stays visible until a presenter callback hides it.
        showLoading();
        mvpPresenter.getSmsCode(phone,"");
    }


    @OnClick({R.id.tv_commit})
    void doClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                // Taps that NoDoubleClickUtils reports as a double click are dropped, so one tap
                // sends at most one verify request.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    doCommit();
                }
                break;
        }
    }

    /**
     * 提交
     */
    private void doCommit() {
        String phone = mEditEmailOrPhone.getEtTitle();
        String verifyCode = mEditCode.getEtTitle();

//        参数判空
        if (mvpPresenter == null || StringUtils.isEmpty(phone) || StringUtils.isEmpty(verifyCode)) {
            return;
        }
//        检查手机号
        if (!MobileSystemUtil.isMobileNO(phone)) {
            showToast(getString(R.string.phone_format_remind));
            return;
        }
        showLoading();
        // Only the code is sent here; the number is read again later in onVerifyCodeSuccess.
        mvpPresenter.verifyCode(verifyCode,2);
    }

    @Override
    public void onVerifyCodeSuccess(VerifyCodeResponse verifyCodeResponse) {
        // A null body hides loading and stops without a toast, so the phone is not changed.
        if (verifyCodeResponse == null || verifyCodeResponse.verify_code_response == null) {
            showContent();
            return ;
        }
        showContent();
//        校验成功，修改信息
        String phone = mEditEmailOrPhone.getEtTitle();
        if (StringUtils.isEmpty(phone)) {
            showToast("new email or phone is empty!");
            return ;
        }
//        开始修改
        mvpPresenter.modifyPhone(phone);
    }

    @Override
    public void onModifyPhoneSuccess(ModifyPhoneResponse modifyPhoneResponse) {
        if (modifyPhoneResponse == null || modifyPhoneResponse.modify_phone_response == null) {
            showContent();
            return ;
        }

        showContent();
        BaseResponseBean.HeaderBean header = modifyPhoneResponse.getHeader();
        // Only a header error code beginning with "10" continues, so "1000" proceeds. A null
        // header or a code such as "2001" returns silently with the content shown.
        if (header == null || header.getError_code() == null || !header.getError_code().startsWith("10")) {
            return ;
        }
//        成功了
        UserInfoResponseBean userInfoResponseBean = GlobalDataManager.getInstance().getUserInfo();
        if (userInfoResponseBean != null) {
            if (userInfoResponseBean.user_info_response != null) {
                // The cached user info gets the field's current text and is saved, so later reads
                // of GlobalDataManager see the new number.
                userInfoResponseBean.user_info_response.phone = mEditEmailOrPhone.getEtTitle();
                GlobalDataManager.getInstance().saveUserInfo(userInfoResponseBean);
            }
        }
        if (mCommitTargetClazz == null) {
            setResult(Activity.RESULT_OK);
            popBackStack();
            return ;
        }
        // After the target fragment starts, the current activity is kept in TmpDataManager;
        // SetSecretFragment later calls finishAllTmpActivity on the same manager.
        startFragment(mCommitTargetClazz, mCommitTargetParams);
        //        保存当前activity
        TmpDataManager.getInstance().addTmpActivity(getActivity());
    }

}

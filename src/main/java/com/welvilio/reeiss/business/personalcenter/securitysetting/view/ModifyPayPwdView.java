/*
 * Callbacks for the pay-password screen: the inherited modify-success callback plus the outcome of
 * requesting a verification code.
 */
package com.welvilio.reeiss.business.personalcenter.securitysetting.view;

import com.welvilio.reeiss.business.resetpassword.model.SendVerifyCodeResponse;

public interface ModifyPayPwdView extends ModifyPwdSeriesView {

    /**
     * 获取验证码成功
     */
    public void onGetVerifyCodeSuccess(SendVerifyCodeResponse response);

    /**
     * 获取验证码失败
     */
    public void onGetVerifyCodeFail(String errorCode, String errorMsg);

}

package com.welvilio.reeiss.business.resetpassword.view;

import com.welvilio.reeiss.business.login.model.EmailCodeBeanResponse;
import com.welvilio.reeiss.business.login.model.SmsCodeBeanResponse;
import com.welvilio.reeiss.business.resetpassword.model.SendVerifyCodeResponse;
import com.welvilio.reeiss.business.resetpassword.model.VerifyCodeResponse;

/**
 * Callbacks a presenter uses to report SMS, email and verify-code results back to the view. Each
 * pair has a success method taking the parsed response and a failure method taking the error code
 * and message; fragments treat a null response body in a success call as failure.
 */
public interface VerifyCodeSeriesView {
    /**
     * 获取短信的回调 成功的时候调用
     * @param result
     */
    public void getSmsDataSuccess(SmsCodeBeanResponse result);

    /**
     * 获取短信的回调 失败的时候调用
     * @param errorCode
     * @param error
     */
    public void onGetSmsDataFail(String errorCode, String error);

    /**
     * 获取邮箱验证码的回调 成功的时候调用
     * @param result
     */
    public void getEmailDataSuccess(EmailCodeBeanResponse result);

    /**
     * 获取邮箱验证码的回调 失败的时候调用
     * @param errorCode
     * @param error
     */
    public void onGetEmailDataFail(String errorCode, String error);

    /**
     * 用于校验验证码回调 成功的时候调用
     * {@link com.welvilio.reeiss.business.resetpassword.model.VerifyCodeResponse}
     * @param result
     */
    public void onVerifyCodeSuccess(VerifyCodeResponse result);

    /**
     * 用于校验验证码回调 失败的时候回调
     * @param errorCode 错误码
     * @param error 错误信息
     */
    public void onVerifyCodeFail(String errorCode, String error);

    /**
     * 获取验证码的回调 成功的时候调用
     * {@link com.welvilio.reeiss.business.resetpassword.model.SendVerifyCodeResponse}
     * @param result
     */
    public void onGetVerifyCodeSuccess(SendVerifyCodeResponse result);

    /**
     * 获取验证码的回调 失败的时候调用
     * @param errorCode 错误码
     * @param error 错误信息
     */
    public void onGetVerifyCodeFail(String errorCode, String error);
}

/*
 * Holds the verification-code requests shared by ModifyPresenter and SetSecretPresenter: asking
 * the server to send a code, checking an entered code, and requesting SMS or email codes for a
 * given phone or address. Each method builds a request bean, passes the matching apiStores call
 * with an ApiCallback to addSubscription, and routes the result to a success or failure method of
 * the view, which the type bound requires to be a VerifyCodeSeriesView. The view and context are
 * attached in the constructor, before any request method can run.
 */
package com.welvilio.reeiss.business.resetpassword.presenter;

import android.content.Context;

import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.business.login.model.EmailCodeBeanRequest;
import com.welvilio.reeiss.business.login.model.EmailCodeBeanResponse;
import com.welvilio.reeiss.business.login.model.SmsCodeBeanRequest;
import com.welvilio.reeiss.business.login.model.SmsCodeBeanResponse;
import com.welvilio.reeiss.business.resetpassword.model.SendVerifyCodeRequest;
import com.welvilio.reeiss.business.resetpassword.model.SendVerifyCodeResponse;
import com.welvilio.reeiss.business.resetpassword.model.VerifyCodeRequest;
import com.welvilio.reeiss.business.resetpassword.model.VerifyCodeResponse;
import com.welvilio.reeiss.business.resetpassword.view.VerifyCodeSeriesView;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

public class VerifyCodeSeriesPresenter<VIEW extends VerifyCodeSeriesView> extends BasePresenter<VIEW> {

    /**
     * Attaches the view and context through BasePresenter's attachView at construction, which
     * ModifyPresenter and SetSecretPresenter reach via super.
     */
    public VerifyCodeSeriesPresenter(VIEW mvpView, Context context) {
        attachView(mvpView, context);
    }

    /**
     * The code and type go to the server unchecked, the type values being
     * VerifyCodeRequestContent's constants, and the outcome goes to onVerifyCodeSuccess or
     * onVerifyCodeFail with the server's code and message.
     */
    public void verifyCode(String verifyCode, int type) {
        VerifyCodeRequest verifyCodeRequest = new VerifyCodeRequest(new VerifyCodeRequest.VerifyCodeRequestContent(verifyCode, type));
        addSubscription(apiStores.verifyCode(verifyCodeRequest), new ApiCallback<VerifyCodeResponse>() {
            @Override
            public void onSuccess(VerifyCodeResponse model) {
                mvpView.onVerifyCodeSuccess(model);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.onVerifyCodeFail(code, msg);
            }

            // Empty, as in each callback of these presenters, so the view learns of an ended call
            // only through its success or failure method.
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Asks the server to send a code of the given type, with no phone or address in the request,
     * unlike getSmsCode and getEmailCode below.
     */
    public void getVerifyCode(int type) {
        SendVerifyCodeRequest sendVerifyCodeRequest = new SendVerifyCodeRequest(new SendVerifyCodeRequest.SendVerifyCodeRequestContent(type));
        addSubscription(apiStores.sendVerifyCode(sendVerifyCodeRequest), new ApiCallback<SendVerifyCodeResponse>() {
            @Override
            public void onSuccess(SendVerifyCodeResponse model) {
                mvpView.onGetVerifyCodeSuccess(model);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.onGetVerifyCodeFail(code, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Builds the SMS request from phone and country code under the outer tag "sms_request"; the
     * success method is getSmsDataSuccess while failure goes to onGetSmsDataFail.
     */
    public void getSmsCode(String phone, String country_code) {
        SmsCodeBeanRequest.SmsRequestBean smsRequestBean = new SmsCodeBeanRequest.SmsRequestBean(phone, country_code);
        SmsCodeBeanRequest smsCodeBeanRequest = new SmsCodeBeanRequest(smsRequestBean, "sms_request");
        addSubscription(apiStores.getSmsCode(smsCodeBeanRequest), new ApiCallback<SmsCodeBeanResponse>() {
            @Override
            public void onSuccess(SmsCodeBeanResponse model) {
                mvpView.getSmsDataSuccess(model);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.onGetSmsDataFail(code, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Same pattern for email under the tag "email_request", reporting to getEmailDataSuccess or
     * onGetEmailDataFail.
     */
    public void getEmailCode(String email) {
        EmailCodeBeanRequest.EmailRequestBean emailRequestBean = new EmailCodeBeanRequest.EmailRequestBean(email);
        EmailCodeBeanRequest emailCodeBeanRequest = new EmailCodeBeanRequest(emailRequestBean, "email_request");
        addSubscription(apiStores.getEmailCode(emailCodeBeanRequest), new ApiCallback<EmailCodeBeanResponse>() {
            @Override
            public void onSuccess(EmailCodeBeanResponse model) {
                mvpView.getEmailDataSuccess(model);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.onGetEmailDataFail(code, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}

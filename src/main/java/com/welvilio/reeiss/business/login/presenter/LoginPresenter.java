/*
 * Sends login, verification-code, username-check, registration and image-code requests and reports
 * each result to the attached LoginView. Every method except getImageCode wraps an inner request
 * bean with a literal type tag, then passes the API call and an ApiCallback to addSubscription.
 * Success goes to a view method specific to that call, while failures all go to the shared
 * getDataFail with the error code and message. The constructor hands the view and context to
 * attachView, and the callbacks report to mvpView.
 */
package com.welvilio.reeiss.business.login.presenter;

import android.content.Context;

import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.business.login.model.CheckUserBeanRequest;
import com.welvilio.reeiss.business.login.model.CheckUserBeanResponse;
import com.welvilio.reeiss.business.login.model.EmailCodeBeanRequest;
import com.welvilio.reeiss.business.login.model.EmailCodeBeanResponse;
import com.welvilio.reeiss.business.login.model.GetImageCodeBeanResponse;
import com.welvilio.reeiss.business.login.model.LoginBeanRequest;
import com.welvilio.reeiss.business.login.model.LoginBeanResponse;
import com.welvilio.reeiss.business.login.model.RegistBeanRequest;
import com.welvilio.reeiss.business.login.model.RegistBeanResponse;
import com.welvilio.reeiss.business.login.model.SmsCodeBeanRequest;
import com.welvilio.reeiss.business.login.model.SmsCodeBeanResponse;
import com.welvilio.reeiss.business.login.view.LoginView;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * The view is attached at construction, before any request method can run.
     */
    public LoginPresenter(LoginView loginView, Context context) {
        attachView(loginView, context);
    }

    public void login(String username, String code,String password) {

        // The bean takes username, code and password in that order; since all three are Strings,
        // swapped arguments would still compile.
        LoginBeanRequest.LoginRequestBean loginRequestBean = new LoginBeanRequest.LoginRequestBean(username, code,password);
        LoginBeanRequest loginBeanRequest = new LoginBeanRequest(loginRequestBean,"login_request");
        addSubscription(apiStores.login(loginBeanRequest), new ApiCallback<LoginBeanResponse>() {
            @Override
            public void onSuccess(LoginBeanResponse model) {
                mvpView.getLoginDataSuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                mvpView.getDataFail(errorCode, message);
            }

            // Left empty: nothing runs after either outcome, so the two view calls above are the
            // only follow-up.
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * type is copied into the SMS request as given, with no check on its value.
     */
    public void getSmsCode(String mobileno, String type) {

        SmsCodeBeanRequest.SmsRequestBean smsRequestBean = new SmsCodeBeanRequest.SmsRequestBean(mobileno, type);
        SmsCodeBeanRequest smsCodeBeanRequest = new SmsCodeBeanRequest(smsRequestBean,"sms_request");
        addSubscription(apiStores.getSmsCode(smsCodeBeanRequest), new ApiCallback<SmsCodeBeanResponse>() {
            @Override
            public void onSuccess(SmsCodeBeanResponse model) {
                mvpView.getSmsDataSuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                mvpView.getDataFail(errorCode, message);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The address goes into the request with no format check; an empty or null email reaches the
     * bean as given.
     */
    public void getEmailCode(String email) {

        EmailCodeBeanRequest.EmailRequestBean emailRequestBean = new EmailCodeBeanRequest.EmailRequestBean(email);
        EmailCodeBeanRequest emailCodeBeanRequest = new EmailCodeBeanRequest(emailRequestBean,"email_request");
        addSubscription(apiStores.getEmailCode(emailCodeBeanRequest), new ApiCallback<EmailCodeBeanResponse>() {
            @Override
            public void onSuccess(EmailCodeBeanResponse model) {
                mvpView.getEmailDataSuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                mvpView.getDataFail(errorCode, message);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The arguments go straight into the check-username request; type is passed through
     * unchanged.
     */
    public void getCheckUsername(String username, int type) {
        CheckUserBeanRequest.CheckUsernameRequestBean checkUsernameRequestBean = new CheckUserBeanRequest.CheckUsernameRequestBean(username, type);
        // The literal "check_username_request" is the tag sent beside the bean.
        CheckUserBeanRequest checkUserBeanRequest = new CheckUserBeanRequest(checkUsernameRequestBean,"check_username_request");
        addSubscription(apiStores.checkUser(checkUserBeanRequest), new ApiCallback<CheckUserBeanResponse>() {
            @Override
            public void onSuccess(CheckUserBeanResponse model) {
                mvpView.getCheckUserDataSuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                mvpView.getDataFail(errorCode, message);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * All four strings go to the request bean as given, none checked for null or empty.
     */
    public void register(String phone,String email,String code, String wxCode) {
        RegistBeanRequest.RegistRequestBean registRequestBean = new RegistBeanRequest.RegistRequestBean(phone,email,code, wxCode);
        // Unlike the other requests here, RegistBeanRequest takes the tag first and the bean
        // second.
        RegistBeanRequest registBeanRequest = new RegistBeanRequest("regist_request",registRequestBean);
        addSubscription(apiStores.register(registBeanRequest), new ApiCallback<RegistBeanResponse>() {
            @Override
            public void onSuccess(RegistBeanResponse model) {
                mvpView.getRegistDataSuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                mvpView.getDataFail(errorCode, message);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * The only call without a request bean: apiType and agentId go straight to
     * apiStores.getImageCode, and the GetImageCodeBeanResponse reaches the view as received.
     */
    public void getImageCode(String apiType, String agentId){

        addSubscription(apiStores.getImageCode(apiType, agentId), new ApiCallback<GetImageCodeBeanResponse>() {
            @Override
            public void onSuccess(GetImageCodeBeanResponse response) {
                mvpView.getImageCodeSuccess(response);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                mvpView.getDataFail(errorCode, message);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}

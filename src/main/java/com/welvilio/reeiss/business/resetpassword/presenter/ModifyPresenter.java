/*
 * Drives the screen that changes the bound email or phone and checks a username, on top of the
 * code sending and checking inherited from VerifyCodeSeriesPresenter. Each public method builds a
 * request bean, passes the matching apiStores call and a callback to addSubscription, and the
 * callback reports back to the view: success goes to a method per operation, while a failure of
 * either change goes to the shared onModifyFail. No state is kept between calls, so the view has
 * to track which operation a failure belongs to.
 */
package com.welvilio.reeiss.business.resetpassword.presenter;

import android.content.Context;

import com.welvilio.reeiss.business.login.model.CheckUserBeanRequest;
import com.welvilio.reeiss.business.login.model.CheckUserBeanResponse;
import com.welvilio.reeiss.business.resetpassword.model.ModifyEmailRequest;
import com.welvilio.reeiss.business.resetpassword.model.ModifyEmailResponse;
import com.welvilio.reeiss.business.resetpassword.model.ModifyPhoneRequest;
import com.welvilio.reeiss.business.resetpassword.model.ModifyPhoneResponse;
import com.welvilio.reeiss.business.resetpassword.view.ModifyView;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

public class ModifyPresenter extends VerifyCodeSeriesPresenter<ModifyView>{

    public ModifyPresenter(ModifyView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * The email is wrapped as given, with no format or null check here; content type 2 comes from
     * ModifyEmailRequestContent.
     */
    public void modifyEmail(String email) {
        ModifyEmailRequest modifyEmailRequest = new ModifyEmailRequest(new ModifyEmailRequest.ModifyEmailRequestContent(email));
        addSubscription(apiStores.modifyEmail(modifyEmailRequest), new ApiCallback<ModifyEmailResponse>() {
            @Override
            public void onSuccess(ModifyEmailResponse model) {
                mvpView.onModifyEmailSuccess(model);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.onModifyFail(code, msg);
            }

            // Left empty, so the presenter does no cleanup when the call ends and the view's
            // success and failure methods are the only signals it gets.
            @Override
            public void onFinish() {

            }
        });
    }

    public void modifyPhone(String phone) {
        ModifyPhoneRequest modifyPhoneRequest = new ModifyPhoneRequest(new ModifyPhoneRequest.ModifyPhoneRequestContent(phone));
        addSubscription(apiStores.modifyPhone(modifyPhoneRequest), new ApiCallback<ModifyPhoneResponse>() {
            @Override
            public void onSuccess(ModifyPhoneResponse model) {
                mvpView.onModifyPhoneSuccess(model);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.onModifyFail(code, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void getCheckUsername(String username, int type) {
        CheckUserBeanRequest.CheckUsernameRequestBean checkUsernameRequestBean = new CheckUserBeanRequest.CheckUsernameRequestBean(username, type);
        // The outer tag "check_username_request" is passed by hand here, unlike the modify beans
        // that set their tag as a field default; type is forwarded unchanged.
        CheckUserBeanRequest checkUserBeanRequest = new CheckUserBeanRequest(checkUsernameRequestBean, "check_username_request");
        addSubscription(apiStores.checkUser(checkUserBeanRequest), new ApiCallback<CheckUserBeanResponse>() {
            @Override
            public void onSuccess(CheckUserBeanResponse model) {
                mvpView.onCheckUserDataSuccess(model);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.onCheckUserFail(code, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }


}

/*
 * Sends one password-change request and hands the response or the error to a ModifyView. The class
 * is generic in its view type, so any ModifyView subtype can be attached and called back through
 * getModifyPwdDataSuccess and getDataFail.
 */
package com.welvilio.reeiss.business.login.presenter;

import android.content.Context;

import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.business.login.model.ModifyPwdRequest;
import com.welvilio.reeiss.business.login.model.ModifyPwdResponse;
import com.welvilio.reeiss.business.login.view.ModifyView;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

public class ModifyPresenter<VIEW extends ModifyView>  extends  BasePresenter<VIEW>{

    public ModifyPresenter(VIEW modifyView, Context context){
        attachView(modifyView, context);
    }

    /**
     * Sends the password change request: new, then old password, like
     * JustModifyLoginPwdRequestBean.
     */
    public void setPwd(String newpwd, String oldpwd,int type,int code){
        // type and code are passed through unchanged alongside the two passwords.
        ModifyPwdRequest.ModifyPasswordRequestBean modifyPasswordRequestBean = new ModifyPwdRequest.ModifyPasswordRequestBean
                (newpwd, oldpwd, type,code);
        // The tag matches the default type of JustModifyLoginPwdRequestBean, but this body is a
        // ModifyPwdRequest.
        ModifyPwdRequest modifyPwdRequest = new ModifyPwdRequest
                ("modify_password_request",modifyPasswordRequestBean);
        addSubscription(apiStores.modifyPwd(modifyPwdRequest), new ApiCallback<ModifyPwdResponse>() {
            @Override
            public void onSuccess(ModifyPwdResponse model) {
                mvpView.getModifyPwdDataSuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                mvpView.getDataFail(errorCode, message);
            }

            // Left empty: no step runs after either outcome.
            @Override
            public void onFinish() {

            }
        });
    }

}

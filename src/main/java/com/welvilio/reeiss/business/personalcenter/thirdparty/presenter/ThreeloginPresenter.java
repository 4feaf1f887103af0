/*
 * Turns view actions into network calls. Each method wraps its arguments in a request bean,
 * subscribes to the matching apiStores call through the inherited addSubscription, and passes the
 * result to the attached view's success or failure callback. The view and context are attached in
 * the constructor, so mvpView is set before either method runs. Both onFinish handlers are empty,
 * so each view must clear its own loading state in its success and failure handlers.
 */
package com.welvilio.reeiss.business.personalcenter.thirdparty.presenter;

import android.content.Context;

import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.business.personalcenter.thirdparty.model.ThreePartyBindRequestBean;
import com.welvilio.reeiss.business.personalcenter.thirdparty.model.ThreePartyBindResponseBean;
import com.welvilio.reeiss.business.personalcenter.thirdparty.model.UnbindThloginRequestBean;
import com.welvilio.reeiss.business.personalcenter.thirdparty.model.UnbindThloginResponseBean;
import com.welvilio.reeiss.business.personalcenter.thirdparty.view.ThreeloginView;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

public class ThreeloginPresenter extends BasePresenter<ThreeloginView> {

    public ThreeloginPresenter(ThreeloginView view, Context context) {
        attachView(view, context);
    }

    /**
     * 解绑第三方登录
     */
    public void unbindThlogin(String thirdType) {
        // The payload type is thirdType, and both outcomes go to the view's unbind pair of
        // callbacks.
        addSubscription(apiStores.unbindThlogin(new UnbindThloginRequestBean(thirdType)), new ApiCallback<UnbindThloginResponseBean>() {
            @Override
            public void onSuccess(UnbindThloginResponseBean model) {
                mvpView.onUnbindThloginSuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                mvpView.onUnbindThloginFail(errorCode, msg);
            }

            @Override
            public void onFinish() {
            }
        });

    }

    /**
     * 绑定第三方登录
     */
    public void bindThlogin(String thirdType, String random) {
        // random becomes the request's code field; ThirdPartFragment passes the authorization code
        // it got from WeChat.
        addSubscription(apiStores.bindThlogin(new ThreePartyBindRequestBean(thirdType, random)), new ApiCallback<ThreePartyBindResponseBean>() {
            @Override
            public void onSuccess(ThreePartyBindResponseBean model) {
                mvpView.onBindThloginSuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                mvpView.onBindThloginFail(errorCode, msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}

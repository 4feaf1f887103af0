/*
 * Sends the personal-center network requests for the MyView screen: user info, a pay-password
 * check and a serial number (tranceID). Each method builds a request bean and passes the call from
 * the inherited apiStores to addSubscription. The reply goes to the matching success or fail
 * method on the inherited mvpView. onFinish is empty, so hiding any loading view is left to the
 * view.
 */
package com.welvilio.reeiss.business.personalcenter.main.presenter;

import android.content.Context;

import com.welvilio.reeiss.business.earnings.model.VerifyPaypwdRequestBean;
import com.welvilio.reeiss.business.earnings.model.VerifyPaypwdResponseBean;
import com.welvilio.reeiss.business.home.model.UserInfoRequestBean;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.TranceIDRequestBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.TranceIDResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.presenter.QueryCardAuthPresenter;
import com.welvilio.reeiss.business.personalcenter.main.view.MyView;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

/**
 * 我的界面- presenter层
 */
public class MyPresenter extends QueryCardAuthPresenter<MyView> {

    /**
     * The view and context go straight to QueryCardAuthPresenter, which supplies the card-auth
     * query that NewMyFragment also calls through this presenter.
     */
    public MyPresenter(MyView view, Context context) {
        super(view, context);
    }

    /**
     * 获取用户信息
     */
    public void sendUserInfoRequest(final int sendType) {
        // sendType is not sent to the server. The callback captures it and hands it back unchanged
        // to onGetUserInfoSuccess, so the view can tell which caller started the request, such as
        // 1 versus 2 in NewMyFragment.
        addSubscription(apiStores.sendUserInfoRequest(new UserInfoRequestBean()), new ApiCallback<UserInfoResponseBean>() {

            @Override
            public void onSuccess(UserInfoResponseBean model) {
                mvpView.onGetUserInfoSuccess(model, sendType);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mvpView.onGetUserInfoFail(errorCode, errorMsg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 验证支付密码
     */
    public void verifyPaypwd() {
        // The outer bean pairs a fixed request-name string with an inner bean built with no
        // arguments, so nothing from the user goes into this request.
        VerifyPaypwdRequestBean verifySetPaypwdRequestBean =
                new VerifyPaypwdRequestBean("verify_set_paypwd_request",
                        new VerifyPaypwdRequestBean.VerifySetPaypwdRequestBean());
        addSubscription(apiStores.verifySetPaypwd(verifySetPaypwdRequestBean), new ApiCallback<VerifyPaypwdResponseBean>() {

            @Override
            public void onSuccess(VerifyPaypwdResponseBean model) {
                mvpView.onVerifyPaypwdSuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mvpView.onVerifyPaypwdFail(errorCode, errorMsg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取流水号
     */
    public void getTranceId(){
        // This has the same two-level shape as the pay-password request: an inner bean built with
        // no arguments, wrapped with a fixed request name.
        TranceIDRequestBean.GetTranceIDRequestBean getTranceIDRequestBean = new TranceIDRequestBean.GetTranceIDRequestBean();
        TranceIDRequestBean tranceIDRequestBean =
                new TranceIDRequestBean("get_tranceID_request", getTranceIDRequestBean);
        addSubscription(apiStores.getTranceId(tranceIDRequestBean), new ApiCallback<TranceIDResponseBean>() {

            @Override
            public void onSuccess(TranceIDResponseBean model) {
                // The whole response bean is passed on, and NewMyFragment reads the tranceID out
                // of it.
                mvpView.onGetTranceIDSuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mvpView.onGetTranceIDFail(errorCode, errorMsg);
            }

            @Override
            public void onFinish() {

            }
        });
    }



}

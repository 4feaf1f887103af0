/*
 * Presenter for the traffic limit screen: it sends two requests through the shared api stores and
 * hands each result back to the view. One request saves the four traffic settings; the other reads
 * the user info that fills the form. Each request builds an ApiCallback that sends success to one
 * view method and failure to another, with an empty onFinish. The subscription is registered
 * through addSubscription from the base presenter.
 */
package com.welvilio.reeiss.business.personalcenter.mobiletrafficlimit;

import android.content.Context;

import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.business.home.model.UserInfoRequestBean;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

public class BoxMobileTrafficLimitPresenter extends BasePresenter<BoxMobileTrafficLimitView> {
    public BoxMobileTrafficLimitPresenter(BoxMobileTrafficLimitView mvpView, Context context) {
        // Hands the view and context to the base presenter; mvpView used by the callbacks below
        // comes from there.
        attachView(mvpView, context);
    }

    public void modifyTrafficLimit(Long day_traffic_limit, Long month_traffic_limit, Integer traffic_over_msg, Integer traffic_over_stop) {
        ApiCallback<ModifyTrafficLimitResponseBean> subscriber = new ApiCallback<ModifyTrafficLimitResponseBean>() {
            @Override
            public void onSuccess(ModifyTrafficLimitResponseBean response) {
                mvpView.onlimitTrafficSuccess(response);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.onlimitTrafficFail(code, msg);
            }

            @Override
            public void onFinish() {

            }
        };
        // The four values go into the request bean unchanged, so null limits from the fragment
        // stay null in the request.
        addSubscription(apiStores.modifyTrafficLimit(new ModifyTrafficLimitRequestBean(day_traffic_limit, month_traffic_limit, traffic_over_msg, traffic_over_stop)), subscriber);
    }

    public void sendUserInfoRequest() {
        ApiCallback<UserInfoResponseBean> subscriber = new ApiCallback<UserInfoResponseBean>() {
            @Override
            public void onSuccess(UserInfoResponseBean response) {
                mvpView.getUserInfoDataSuccess(response);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.getDataFail(code, msg);
            }

            @Override
            public void onFinish() {

            }
        };
        // The user info request is built with no arguments.
        addSubscription(apiStores.sendUserInfoRequest(new UserInfoRequestBean()), subscriber);
    }
}

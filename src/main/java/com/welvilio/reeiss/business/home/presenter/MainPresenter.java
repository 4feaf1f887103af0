/*
 * Presenter for the main screen that issues four requests: heartbeat, version check, push sync and
 * user info. Each request is built from its request bean and handed with a callback to
 * addSubscription from BasePresenter. Every success goes to its own MainView method, while all
 * four failures go to the shared getDataFail with code and message, so that call alone does not
 * say which request failed. The constructor calls attachView with the view and context, and the
 * callbacks then report through mvpView.
 */
package com.welvilio.reeiss.business.home.presenter;

import android.content.Context;

import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.business.home.model.HeartRequestBean;
import com.welvilio.reeiss.business.home.model.HeartResponseBean;
import com.welvilio.reeiss.business.home.model.PushRequestBean;
import com.welvilio.reeiss.business.home.model.PushResponseBean;
import com.welvilio.reeiss.business.home.model.UpgradeRequestBean;
import com.welvilio.reeiss.business.home.model.UpgradeResponseBean;
import com.welvilio.reeiss.business.home.model.UserInfoRequestBean;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.home.view.MainView;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

public class MainPresenter extends BasePresenter<MainView> {

    public MainPresenter(MainView mainView, Context context) {
        attachView(mainView, context);
    }

    public void sendHeart() {
        HeartRequestBean.HeartBeatRequestBean heartBeatRequestBean = new HeartRequestBean.HeartBeatRequestBean();
        // Builds an empty heartbeat body tagged heart_beat_request; the response reaches the view
        // unchanged.
        HeartRequestBean requestBean = new HeartRequestBean("heart_beat_request", heartBeatRequestBean);
        // apiStores.heartBeat supplies the call, which addSubscription pairs with the callback
        // below.
        addSubscription(apiStores.heartBeat(requestBean), new ApiCallback<HeartResponseBean>() {
            @Override
            public void onSuccess(HeartResponseBean model) {
                mvpView.getHeartDataSuccess(model);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.getDataFail(code, msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * curr_ver is passed through untouched as the version string in the request; for example,
     * "1.0.1" ends up in verify_version_request.curr_ver.
     */
    public void checkUpgradeVersion(String curr_ver) {
        UpgradeRequestBean.VerifyVersionRequestBean bean = new UpgradeRequestBean.VerifyVersionRequestBean(curr_ver);
        UpgradeRequestBean upgradeRequestBean = new UpgradeRequestBean(bean, "verify_version_request");
        addSubscription(apiStores.versionUpd(upgradeRequestBean), new ApiCallback<UpgradeResponseBean>() {
            @Override
            public void onSuccess(UpgradeResponseBean model) {
                mvpView.getDataUpdateSuccess(model);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.getDataFail(code, msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void sendPushRequest() {
        // PushRequestBean's constructor fills in its type and empty body, so no setup is needed
        // here.
        addSubscription(apiStores.sendPushRequest(new PushRequestBean()), new ApiCallback<PushResponseBean>() {
            @Override
            public void onSuccess(PushResponseBean model) {
                mvpView.getPushDataSuccess(model);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.getDataFail(code, msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void sendUserInfoRequest() {
        // Follows the same pattern as sendPushRequest, with UserInfoRequestBean supplying the
        // fixed type and empty body.
        addSubscription(apiStores.sendUserInfoRequest(new UserInfoRequestBean()), new ApiCallback<UserInfoResponseBean>() {
            @Override
            public void onSuccess(UserInfoResponseBean model) {
                mvpView.getUserInfoDataSuccess(model);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.getDataFail(code, msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}

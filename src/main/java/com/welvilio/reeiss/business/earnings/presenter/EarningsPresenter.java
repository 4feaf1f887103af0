/*
 * Fetches the current user's info and a trance ID on top of the points-list, card-auth and profit
 * queries inherited through QueryListPresenter and GetProfitPresenter. Each method builds a
 * request bean and passes the call to addSubscription with an ApiCallback. It then forwards
 * success or failure to the matching EarningsView callback, and onFinish does nothing in either
 * method.
 */
package com.welvilio.reeiss.business.earnings.presenter;

import android.content.Context;

import com.welvilio.reeiss.business.earnings.view.EarningsView;
import com.welvilio.reeiss.business.home.model.UserInfoRequestBean;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.TranceIDRequestBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.TranceIDResponseBean;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

/**
 * <pre>
 *     desc   : 创建用户收益Presenter
 * </pre>
 */
public class EarningsPresenter extends QueryListPresenter<EarningsView> {


    /**
     * The view and context are attached in the GetProfitPresenter constructor, which this super
     * call reaches through QueryListPresenter.
     */
    public EarningsPresenter(EarningsView mvpView, Context context) {
        super(mvpView, context);
    }

    public void sendUserInfoRequest() {
        // The bean is built with the no-argument constructor, so no caller-supplied field goes
        // into this request.
        UserInfoRequestBean data = new UserInfoRequestBean();
        addSubscription(apiStores.sendUserInfoRequest(data), new ApiCallback<UserInfoResponseBean>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(UserInfoResponseBean model) {

                mvpView.onGetUserInfoSuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mvpView.onGetUserInfoFail(errorCode, errorMsg);
            }
        });
    }


    /**
     * 获取流水号 for the bank-card step that the exchange button opens.
     */
    public void getTranceId() {
        // The tag string and the no-argument inner bean make up everything set here, and
        // getTranceId takes no parameters.
        TranceIDRequestBean data = new TranceIDRequestBean("get_tranceID_request", new TranceIDRequestBean.GetTranceIDRequestBean());
        addSubscription(apiStores.getTranceId(data), new ApiCallback<TranceIDResponseBean>() {
            @Override
            public void onSuccess(TranceIDResponseBean model) {
                mvpView.onGetTranceIDSuccess(model);
            }

            @Override
            public void onFailure(String code, String msg) {
                mvpView.onGetTranceIDFail(code, msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}

/*
 * Requests profit figures for one device and client type and passes the result to a GetProfitView,
 * and QueryListPresenter extends it to reuse this constructor and getProfit.
 */
package com.welvilio.reeiss.business.earnings.presenter;

import android.content.Context;

import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.business.device.model.GetProfitBeanRequest;
import com.welvilio.reeiss.business.device.model.GetProfitBeanResponse;
import com.welvilio.reeiss.business.earnings.view.GetProfitView;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

public class GetProfitPresenter<VIEW extends GetProfitView> extends BasePresenter<VIEW> {

    /**
     * Calls attachView with the view and context, and subclass constructors reach this only
     * through super, so none of them attach again.
     */
    public GetProfitPresenter(VIEW mvpView, Context context) {
        attachView(mvpView, context);
    }

    public void getProfit(String deviceId, String clientType) {

        // deviceId and clientType go into the inner bean unchanged, and the outer bean wraps it
        // under the get_profit_request tag.
        GetProfitBeanRequest.GetProfitRequestBean getProfitRequestBean = new GetProfitBeanRequest.GetProfitRequestBean(deviceId, clientType);
        GetProfitBeanRequest data = new GetProfitBeanRequest("get_profit_request", getProfitRequestBean);
        // The failure arguments are handed to the view in the order received.
        addSubscription(apiStores.getProfit(data), new ApiCallback<GetProfitBeanResponse>() {
            @Override
            public void onSuccess(GetProfitBeanResponse model) {
                mvpView.onGetProfitSuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mvpView.onGetProfitFail(errorCode, errorMsg);
            }

            @Override
            public void onFinish() {

            }
        });

    }
    
}

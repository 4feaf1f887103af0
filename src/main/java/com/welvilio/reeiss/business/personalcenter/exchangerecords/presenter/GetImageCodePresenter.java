/*
 * Base presenter that attaches the view during construction and offers getImageCode. That method
 * requests an image code through apiStores and reports the result to any GetImageCodeView.
 * Subclasses such as ExchangeRecordsPresenter add their own requests on top.
 */
package com.welvilio.reeiss.business.personalcenter.exchangerecords.presenter;

import android.content.Context;

import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.business.login.model.GetImageCodeBeanResponse;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.view.GetImageCodeView;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

public class GetImageCodePresenter<VIEW extends GetImageCodeView> extends BasePresenter<VIEW> {
    public GetImageCodePresenter(VIEW mvpView, Context context) {
        super();
        // The view and context are attached here, during construction, before any request method
        // can run.
        attachView(mvpView,context);

    }

    public void getImageCode(String apiType, final String agentId) {
        addSubscription(apiStores.getImageCode(apiType, agentId), new ApiCallback<GetImageCodeBeanResponse>() {
            @Override
            public void onSuccess(GetImageCodeBeanResponse model) {
                mvpView.onGetImageCodeSuccess(model);
            }

            @Override
            public void onFailure(String responseCode, String msg) {
                mvpView.onGetImageCodeFail(responseCode, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}

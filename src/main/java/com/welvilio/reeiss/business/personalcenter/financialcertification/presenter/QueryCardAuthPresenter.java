/*
 * Requests the current card-authorization status and forwards the reply to the view's
 * onQueryCardAuthSuccess or onQueryCardAuthFail. The type parameter lets a subclass bind any view
 * that extends QueryCardAuthView.
 */
package com.welvilio.reeiss.business.personalcenter.financialcertification.presenter;

import android.content.Context;

import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.QueryCardAuthRequestBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.QueryCardAuthResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.view.QueryCardAuthView;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

public class QueryCardAuthPresenter<VIEW extends QueryCardAuthView> extends BasePresenter<VIEW> {

    public QueryCardAuthPresenter(VIEW mvpView, Context context) {
        // Binds the view and context through BasePresenter before any request can be made; the
        // callbacks below call mvpView with no null check.
        attachView(mvpView, context);
    }

    public void queryCardAuth() {
        // The request bean is built with no arguments, so queryCardAuth takes nothing from its
        // caller.
        QueryCardAuthRequestBean requestBean = new QueryCardAuthRequestBean();
        addSubscription(apiStores.queryCardAuth(requestBean), new ApiCallback<QueryCardAuthResponseBean>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(QueryCardAuthResponseBean model) {
                mvpView.onQueryCardAuthSuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mvpView.onQueryCardAuthFail(errorCode, errorMsg);
            }
        });
    }
}

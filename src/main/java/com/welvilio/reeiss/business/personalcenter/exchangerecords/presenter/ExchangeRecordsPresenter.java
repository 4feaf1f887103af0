/*
 * Presenter for the exchange records screen. Each method builds a request bean, sends it through
 * apiStores via addSubscription, and forwards the success or failure to the matching
 * ExchangeRecordsView callback. Image-code fetching and attaching the view come from
 * GetImageCodePresenter's constructor. queryList fetches one page of records, verifyPaypwd sends a
 * verify-set-payment-password request and hands the chosen list item back, and queryDetail fetches
 * card details using the record id, payment password and code.
 */
package com.welvilio.reeiss.business.personalcenter.exchangerecords.presenter;

import android.content.Context;

import com.welvilio.reeiss.business.earnings.model.VerifyPaypwdRequestBean;
import com.welvilio.reeiss.business.earnings.model.VerifyPaypwdResponseBean;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.model.ExchangeInfoRequestBean;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.model.ExchangeInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.model.ExchangeListRequestBean;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.model.ExchangeListResponseBean;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.view.ExchangeRecordsView;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

public class ExchangeRecordsPresenter extends GetImageCodePresenter<ExchangeRecordsView> {
    public ExchangeRecordsPresenter(ExchangeRecordsView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * page_size and curr_page are sent to the server unchanged, with no bounds check here.
     */
    public void queryList(int page_size, int curr_page) {
        addSubscription(apiStores.queryExchangeList(new ExchangeListRequestBean(page_size, curr_page)), new ApiCallback<ExchangeListResponseBean>() {


            @Override
            public void onSuccess(ExchangeListResponseBean response) {
                mvpView.onQueryExchangeListSuccess(response);
            }

            @Override
            public void onFailure(String responseCode, String msg) {
                mvpView.onQueryExchangeListFail(responseCode, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void queryDetail(long exchange_id, String pay_pwd, String code) {
        // exchange_id, pay_pwd and code are wrapped unchanged into ExchangeInfoRequestBean.
        addSubscription(apiStores.queryExchangeInfoDetail(new ExchangeInfoRequestBean(exchange_id, pay_pwd, code)), new ApiCallback<ExchangeInfoResponseBean>() {
            @Override
            public void onSuccess(ExchangeInfoResponseBean model) {
                mvpView.onQueryExchangeDetailSuccess(model);
            }

            @Override
            public void onFailure(String responseCode, String msg) {
                mvpView.onQueryExchangeDetailFail(responseCode, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The request body holds only the fixed type and an empty nested payload. The item is not
     * sent; the callback captures it and passes it to onVerifyPaypwdSuccess, so the view gets back
     * the record it started from.
     */
    public void verifyPaypwd(ExchangeListResponseBean.ListItem item) {
        VerifyPaypwdRequestBean verifyPaypwdRequestBean = new VerifyPaypwdRequestBean("verify_set_paypwd_request", new VerifyPaypwdRequestBean.VerifySetPaypwdRequestBean());
        addSubscription(apiStores.verifySetPaypwd(verifyPaypwdRequestBean), new ApiCallback<VerifyPaypwdResponseBean>() {
            @Override
            public void onSuccess(VerifyPaypwdResponseBean model) {
                mvpView.onVerifyPaypwdSuccess(model,item);
            }

            @Override
            public void onFailure(String responseCode, String msg) {
                mvpView.onVerifyPaypwdFail(responseCode, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}

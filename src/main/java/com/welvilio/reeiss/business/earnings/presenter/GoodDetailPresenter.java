/*
 * Loads the detail of one exchangeable good by id and checks whether a product code is valid for a
 * chosen list item. Each outcome is reported to a GoodDetailView. Both calls build a tagged
 * request bean and pass it to addSubscription with an ApiCallback, and both leave onFinish empty.
 */
package com.welvilio.reeiss.business.earnings.presenter;

import android.content.Context;

import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.business.earnings.model.ExchangeDetailRequest;
import com.welvilio.reeiss.business.earnings.model.ExchangeDetailResponse;
import com.welvilio.reeiss.business.earnings.model.GoodListResponseBean;
import com.welvilio.reeiss.business.earnings.model.VerifyValidNumRequestBean;
import com.welvilio.reeiss.business.earnings.model.VerifyValidNumResponseBean;
import com.welvilio.reeiss.business.earnings.view.GoodDetailView;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

public class GoodDetailPresenter extends BasePresenter<GoodDetailView> {
    public GoodDetailPresenter(GoodDetailView mvpView, Context context) {
        attachView(mvpView, context);
    }

    public void getExchangeGoodDetail(long id) {
        // Only the id travels with the tag, and nothing here checks it, so a zero or negative id
        // is sent as given.
        ExchangeDetailRequest exchangeDetailRequest =
                new ExchangeDetailRequest("exchange_detail_request", id);

        addSubscription(apiStores.getGoodDetail(exchangeDetailRequest), new ApiCallback<ExchangeDetailResponse>() {
            @Override
            public void onSuccess(ExchangeDetailResponse model) {
                mvpView.onGetGoodDetailInfoSuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mvpView.onGetGoodDetailInfoFaild(errorCode, errorMsg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //验证产品码是否有效
    public void verifyValidRnum(GoodListResponseBean.ListItem item) {
        // The request holds only its tag and item is not sent. The callback captures item and
        // returns it to the view on success, so the view knows which good was checked.
        VerifyValidNumRequestBean verifyValidNumRequestBean = new VerifyValidNumRequestBean("verify_valid_rnum_request");

        addSubscription(apiStores.verifyValidNum(verifyValidNumRequestBean), new ApiCallback<VerifyValidNumResponseBean>() {
            @Override
            public void onSuccess(VerifyValidNumResponseBean model) {
                mvpView.onVerifyValidRnumSuccess(model, item);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // Failure does not pass the item back, so the view receives only the error code
                // and message.
                mvpView.onVerifyValidRnumFail(errorCode, errorMsg);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}

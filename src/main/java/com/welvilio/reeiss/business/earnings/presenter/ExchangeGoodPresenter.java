package com.welvilio.reeiss.business.earnings.presenter;

import android.content.Context;

import com.welvilio.reeiss.business.earnings.model.ExchangePrizeRequestBean;
import com.welvilio.reeiss.business.earnings.model.ExchangePrizeResponseBean;
import com.welvilio.reeiss.business.earnings.model.ExchangeRmaRequestBean;
import com.welvilio.reeiss.business.earnings.model.ExchangeRmaResponseBean;
import com.welvilio.reeiss.business.earnings.view.ExchangeGoodView;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.presenter.GetImageCodePresenter;
import com.welvilio.reeiss.common.retrofit.ApiCallback;

/**
 * Extends GetImageCodePresenter, so the image code requests of the exchange records screen are
 * available alongside the exchange calls.
 */
public class ExchangeGoodPresenter extends GetImageCodePresenter<ExchangeGoodView> {

    public ExchangeGoodPresenter(ExchangeGoodView mvpView, Context context) {
        super(mvpView, context);
    }

    /**
     * 通用兑换
     *
     * @param goodId     兑换物品的id
     * @param count      兑换数量
     * @param payPwd     支付密码
     * @param verifyCode 验证码
     * @param rmaNum     产品码
     */
    public void exchangeGood(long goodId, int count, String payPwd, String verifyCode, String rmaNum) {

        // The pay password, verify code and product code go into the bean exactly as given. Any
        // checks for empty or malformed values must happen before this call.
        ExchangePrizeRequestBean exchangePrizeRequestBean = new ExchangePrizeRequestBean(goodId, count, payPwd, verifyCode, rmaNum);
        addSubscription(apiStores.exchangeGood(exchangePrizeRequestBean), new ApiCallback<ExchangePrizeResponseBean>() {
            @Override
            public void onSuccess(ExchangePrizeResponseBean model) {
                mvpView.onExchangeGoodSuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                mvpView.onExchangeGoodFail(errorCode, message);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * RMA兑换码兑换
     */
    public void exchangeRmaGood(String payPwd, String verifyCode) {
        // The RMA exchange nests the pay password and verify code inside a wrapper bean. The
        // wrapper is tagged "exchange_rnum_request", which must match what the endpoint expects.
        ExchangeRmaRequestBean.ExchangeRnumRequestBean exchangeRnumRequestBean =
                new ExchangeRmaRequestBean.ExchangeRnumRequestBean(payPwd, verifyCode);
        ExchangeRmaRequestBean data =
                new ExchangeRmaRequestBean("exchange_rnum_request", exchangeRnumRequestBean);
        addSubscription(apiStores.rmaExchange(data), new ApiCallback<ExchangeRmaResponseBean>() {
            @Override
            public void onSuccess(ExchangeRmaResponseBean model) {
                mvpView.onExchangeRmaSuccess(model);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mvpView.onExchangeRmaFail(errorCode, errorMsg);
            }

            // Left empty, so any loading indicator has to be cleared by the view in its success or
            // failure handler.
            @Override
            public void onFinish() {

            }
        });
    }

}

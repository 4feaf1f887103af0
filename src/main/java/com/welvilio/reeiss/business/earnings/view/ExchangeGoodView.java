/*
 * Callbacks that a screen receives when exchanging a good or an Rma item, each giving either a
 * success body or an error code and message, plus the image-code callbacks inherited from
 * GetImageCodeView.
 */
package com.welvilio.reeiss.business.earnings.view;

import com.welvilio.reeiss.business.earnings.model.ExchangePrizeResponseBean;
import com.welvilio.reeiss.business.earnings.model.ExchangeRmaResponseBean;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.view.GetImageCodeView;

public interface ExchangeGoodView extends GetImageCodeView {
    void onExchangeGoodSuccess(ExchangePrizeResponseBean data);
    void onExchangeGoodFail(String code, String msg);
    void onExchangeRmaSuccess(ExchangeRmaResponseBean data);
    void onExchangeRmaFail(String code, String msg);
}

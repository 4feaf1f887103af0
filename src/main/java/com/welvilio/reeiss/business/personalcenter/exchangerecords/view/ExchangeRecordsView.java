/*
 * Callbacks through which the presenter reports to the exchange records screen for the list query,
 * record detail and exchange-password check. Each has a success with its response bean and a
 * failure with a code and message; image-code callbacks are inherited from GetImageCodeView.
 */
package com.welvilio.reeiss.business.personalcenter.exchangerecords.view;

import com.welvilio.reeiss.business.earnings.model.VerifyPaypwdResponseBean;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.model.ExchangeInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.model.ExchangeListResponseBean;

public interface ExchangeRecordsView extends GetImageCodeView{
    void onQueryExchangeListSuccess(ExchangeListResponseBean responseBean);
    void onQueryExchangeListFail(String erroCode, String erroMsg);
    void onQueryExchangeDetailSuccess(ExchangeInfoResponseBean responseBean);
    void onQueryExchangeDetailFail(String erroCode, String erroMsg);
    void onVerifyPaypwdSuccess(VerifyPaypwdResponseBean responseBean, ExchangeListResponseBean.ListItem listItem);
    void onVerifyPaypwdFail(String erroCode, String erroMsg);

}

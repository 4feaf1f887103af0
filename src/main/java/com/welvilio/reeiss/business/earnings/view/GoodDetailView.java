/*
 * Callbacks for a good's detail page: the detail info or its error, and the reply to the
 * repair-number check, which hands back the good being checked so the page can act on it.
 */
package com.welvilio.reeiss.business.earnings.view;

import com.welvilio.reeiss.business.earnings.model.ExchangeDetailResponse;
import com.welvilio.reeiss.business.earnings.model.GoodListResponseBean;
import com.welvilio.reeiss.business.earnings.model.VerifyValidNumResponseBean;

public interface GoodDetailView {
    void onGetGoodDetailInfoSuccess(ExchangeDetailResponse item);
    void onGetGoodDetailInfoFaild(String code, String msg);
    void onVerifyValidRnumSuccess(VerifyValidNumResponseBean data, GoodListResponseBean.ListItem item);
    void onVerifyValidRnumFail(String code, String msg);
}

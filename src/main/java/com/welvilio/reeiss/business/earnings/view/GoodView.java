/*
 * Callbacks that ExchangeGoodListFragment implements: the good list reply or its error, the
 * pay-password check and the repair-number check. Both checks return the tapped good so the view
 * can send it to the right page.
 */
package com.welvilio.reeiss.business.earnings.view;

import com.welvilio.reeiss.business.earnings.model.GoodListResponseBean;
import com.welvilio.reeiss.business.earnings.model.VerifyPaypwdResponseBean;
import com.welvilio.reeiss.business.earnings.model.VerifyValidNumResponseBean;

public interface GoodView {
    void onQueryGoodListSuccess(GoodListResponseBean data);
    void onQueryGoodListFail(String code, String msg);

    void onVerifyPaypwdSuccess(VerifyPaypwdResponseBean data, GoodListResponseBean.ListItem item);
    void onVerifyPaypwdFail(String code, String msg);

    void onVerifyValidRnumSuccess(VerifyValidNumResponseBean data, GoodListResponseBean.ListItem item);
}

/*
 * Adds callbacks to QueryListView through which a presenter reports user info and trance-ID
 * results, each success paired with a failure carrying an error code and message.
 */
package com.welvilio.reeiss.business.earnings.view;

import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.TranceIDResponseBean;

/**
 * Earning's view.
 */
public interface EarningsView extends QueryListView {
    void onGetUserInfoSuccess(UserInfoResponseBean userInfo);

    void onGetUserInfoFail(String errorCode, String errorMsg);

    void onGetTranceIDSuccess(TranceIDResponseBean tranceIDResponseBean);

    void onGetTranceIDFail(String errorCode, String errorMsg);
}

/*
 * Callbacks the presenter uses to return the modify traffic limit result and the user info result,
 * or their failures, to the screen.
 */
package com.welvilio.reeiss.business.personalcenter.mobiletrafficlimit;

import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;

public interface BoxMobileTrafficLimitView {

    void onlimitTrafficSuccess(ModifyTrafficLimitResponseBean object);

    void onlimitTrafficFail(String errorCode, String errorMsg);

    void getUserInfoDataSuccess(UserInfoResponseBean object);

    void getDataFail(String errorCode, String errorMsg);
}

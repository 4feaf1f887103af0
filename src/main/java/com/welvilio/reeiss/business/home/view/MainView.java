/*
 * Declares the callbacks through which network replies for upgrade, heartbeat, push and user info
 * reach the main screen, with one shared failure callback.
 */
package com.welvilio.reeiss.business.home.view;

import com.welvilio.reeiss.base.BaseView;
import com.welvilio.reeiss.business.home.model.HeartResponseBean;
import com.welvilio.reeiss.business.home.model.PushResponseBean;
import com.welvilio.reeiss.business.home.model.UpgradeResponseBean;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;

public interface MainView extends BaseView {
    void getDataUpdateSuccess(UpgradeResponseBean data);
    /**
     * Failure callback carrying a code and message as strings; MainActivity only resets its state
     * view.
     */
    void getDataFail(String code, String msg);

    void getHeartDataSuccess(HeartResponseBean data);//解析心跳数据

    void getPushDataSuccess(PushResponseBean data);//解析推送数据

    void getUserInfoDataSuccess(UserInfoResponseBean data);//解析用户数据
}

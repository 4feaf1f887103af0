package com.welvilio.reeiss.business.personalcenter.personaldata.view;

import com.welvilio.reeiss.business.personalcenter.personaldata.model.LocationResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.model.ProvinceCityResponseBean;

/**
 * Callbacks for the region screen. The address change itself reports through ModifyUserInfoView.
 */
public interface SetRegionView extends ModifyUserInfoView {

    /**
     * 获取当前位置成功
     *
     * @param locationResponseBean 当前位置
     */
    void onGetLocationSuccess(LocationResponseBean locationResponseBean);

    /**
     * 获取省市区列表成功
     *
     * @param provinceCityResponseBean 省市区信息
     */
    void onGetProvinceCitySuccess(ProvinceCityResponseBean provinceCityResponseBean);

    /**
     * 数据获取失败
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onGetDataFail(String code, String message);
}

package com.welvilio.reeiss.business.device.view;

/**
 * manager device 返回 向device；
 */
public interface IPopData {

    /**
     * 保持状态码 ，确定刷新.
     */
    void selectPopDevice();
}

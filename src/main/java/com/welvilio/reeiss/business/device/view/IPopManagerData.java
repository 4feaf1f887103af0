package com.welvilio.reeiss.business.device.view;

/**
 * device 点击 返回到 manager device;
 */
public interface IPopManagerData {

    /**
     * 进入restart.
     */
    void comeInRestart(int position);

    /**
     * 删除.
     */
    void comeInDelete(int position);

    /**
     * 更换位置.
     */
    void comeInChangeLlocation(int position);

    /**
     * 更换WiFi.
     */
    void comeInChangeWifi(int position);

    /**
     * 重命名.
     */
    void comeInRename(int position);

    /**
     * device 详情.
     */
    void comeInDeviceDetail(int position);
}

package com.welvilio.reeiss.business.device.view;

/**
 * 点击勾选多个device;
 */
public interface ICheckMore {

    /**
     * 改变数值.
     */
    void changeValue(int items);

    /**
     * 全选、取消全选
     */
    void selectAllOrCancle(boolean cancelAll);

}

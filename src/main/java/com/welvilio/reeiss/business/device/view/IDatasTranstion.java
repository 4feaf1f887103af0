package com.welvilio.reeiss.business.device.view;

/**
 * Passes state between the device list and the manager screen; counts are long to match the values
 * supplied as online and offline totals.
 */
public interface IDatasTranstion {

    /**
     * 从deivceFragment ， 向managerDeivceFragment 传递 online_count和 offline_count.
     */
    void getDeviceCount(long online_count, long offline_count);

    /**
     * 通过返回的list值， 确定当前长按item 的值.
     */
    void getLongSelectCount(int checkItem, int totalCount, int viewPagerItem);

    /**
     * 设置 菜单键 变色.
     */
    void setRenameGreen();

    /**
     * 设置 菜单键 变灰.
     */
    void setRenameGray();

    /**
     * 在PopupWindow 中，拿值设置判断. 手动赋值
     */
    void getLongSetText();

    /**
     * 设置 gone 掉 button.
     */
    void setButtonClick();

    /**
     * 获取 refresh键状态.
     */
    void getRefresh();

    /**
     * 如果出现刷新失败，设置 refresh 按钮
     */
    void getRefreshFail();

    /**
     * 不显示 checkBox；
     */
    void getGoneCheck();
}

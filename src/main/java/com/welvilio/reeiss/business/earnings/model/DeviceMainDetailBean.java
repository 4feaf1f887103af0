/*
 * Holds a row for one device on the earnings screen: position, name, income and task figures, and
 * an icon. The icon comes from either a local drawable or a network URL, and the constructor used
 * decides which one is set.
 */
package com.welvilio.reeiss.business.earnings.model;

import android.support.annotation.DrawableRes;

public class DeviceMainDetailBean {
    public String mPosition;
    public String mDeviceName;
    public int mIncome;
    public String mTaskType;
    public int mTaskNumber;
    public long mTaskDuration;

    /**
     * 本地图片资源id
     */
    @DrawableRes
    public int mIconResId;

    /**
     * 通过网络获取的图片
     */
    public String mIconUrl;

    /**
     * This constructor sets only the drawable id, so mIconUrl stays null.
     */
    public DeviceMainDetailBean(@DrawableRes int iconResId, String position, String deviceName, int income, String taskType, int taskNumber,
                                long taskDuration) {
        mIconResId = iconResId;
        mPosition = position;
        mDeviceName = deviceName;
        mIncome = income;
        mTaskType = taskType;
        mTaskNumber = taskNumber;
        mTaskDuration = taskDuration;
    }

    /**
     * This constructor sets only the URL, so mIconResId stays 0. A view can check which icon field
     * is set before loading the image.
     */
    public DeviceMainDetailBean(String iconUrl, String position, String deviceName, int income, String taskType, int taskNumber,
                                long taskDuration) {
        mIconUrl = iconUrl;
        mPosition = position;
        mDeviceName = deviceName;
        mIncome = income;
        mTaskType = taskType;
        mTaskNumber = taskNumber;
        mTaskDuration = taskDuration;
    }
}

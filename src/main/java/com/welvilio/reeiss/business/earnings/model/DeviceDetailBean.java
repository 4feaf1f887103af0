/*
 * Holds a per-task-type earnings summary (number of tasks, duration and income) together with a
 * breakdown of those totals for each device. The objects are plain holders set once through their
 * constructors.
 */
package com.welvilio.reeiss.business.earnings.model;

import java.util.List;

public class DeviceDetailBean {

    public String mTaskType;
    public int mTaskNumber;
    public long mTaskDuration;
    public int mIncome;
    public List<DetailItem> mItems;

    public DeviceDetailBean(String taskType, int taskNumber, long taskDuration, int income, List<DetailItem> items) {
        mTaskType = taskType;
        mTaskNumber = taskNumber;
        mTaskDuration = taskDuration;
        mIncome = income;
        mItems = items;
    }

    /**
     * One device's share of the summary above, with the same three measures plus the device name.
     */
    public static class DetailItem {
        public String mDeviceName;
        public int mTaskNumber;
        public long mTaskDuration;
        public int mIncome;

        public DetailItem(String deviceName, int taskNumber, long taskDuration, int income) {
            mDeviceName = deviceName;
            mTaskNumber = taskNumber;
            mTaskDuration = taskDuration;
            mIncome = income;
        }
    }
}

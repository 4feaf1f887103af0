package com.welvilio.sdk.agent.business.entity;

/**
 * One device-state sample; -1 in a number means not measured.
 */
public class DeviceStateInfoBean {
    public long mTime;
    public int mAppCpuPercent;
    public int mSystemCpuPercent;
    public int mAppMemoryMb;
    public int mAvailMemoryMb;
    public int mFreeStorageMb;
    public int mBatteryLevel;
    public boolean mGpsEnabled;
    public boolean mBluetoothEnabled;
    public boolean mAutoRotationDisabled;
    /**
     * Holds the Configuration orientation value; the tests read 2 for landscape.
     */
    public byte mOrientation;
    public long mSampleValue;
}

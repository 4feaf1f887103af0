package com.welvilio.sdk.agent.business.entity;

/**
 * A user action: the view and method it ran in and how long it took (µs).
 */
public class ActionEventInfoBean {
    public long startTime;
    public int mType;
    public String mName;
    public String mViewName;
    public boolean isCustom;
    public boolean isSlow;
    public String mInfo;
    public long mLoadTime;

    @Override
    public String toString() {
        // startTime, isCustom and isSlow are left out of this text.
        return "ActionEventInfoBean{mType=" + mType + ", mName='" + mName + "', mViewName='" + mViewName + "', mInfo='" + mInfo
                + "', mLoadTime=" + mLoadTime + '}';
    }
}

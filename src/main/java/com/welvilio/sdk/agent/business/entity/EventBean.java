package com.welvilio.sdk.agent.business.entity;

import com.welvilio.agent.devicestate.DeviceStateManager;

/**
 * One reported event: its type ("action", "launch", "view", "customLog" ...), its event time in
 * µs (negative while pending), the index of the device-state sample taken with it, and a bean
 * with the details of its type.
 */
public class EventBean {

    public String mEventType;

    public long mEventTime;

    public int mStateIndex;

    public Object mEventInfo;

    /**
     * Index of the current device-state sample; -1 while device state is not collected.
     */
    public int getStateIndex() {
        // Reads the manager's current index, not mStateIndex, and does not set it; callers store
        // the result themselves.
        return DeviceStateManager.getInstance().currentIndex();
    }

    /**
     * Keeps the device-state sample of mStateIndex until this event has been uploaded with it.
     */
    public void uploadStateKey() {
        // Uses mStateIndex as it stands, so set that field before calling this.
        DeviceStateManager.getInstance().acquire(mStateIndex);
    }

    public void correctEventTime(long eventTime) {
        // Overwrites the time, for example a pending negative time with the final one.
        this.mEventTime = eventTime;
    }

    @Override
    public String toString() {
        return "EventBean{mEventType='" + mEventType + "', mEventTime=" + mEventTime + ", mStateIndex=" + mStateIndex
                + ", mEventInfo=" + mEventInfo + '}';
    }
}

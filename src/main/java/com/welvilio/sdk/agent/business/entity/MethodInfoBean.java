package com.welvilio.sdk.agent.business.entity;

/**
 * One finished method: start and end on the elapsed clock (ms) and on the event clock (µs).
 */
public class MethodInfoBean {
    /**
     * Two clocks: compare the ms pair only with elapsed-clock stamps and the µs pair only with
     * event times.
     */
    public long mStartRealTimeMs;
    public long mEndRealTimeMs;
    public long mStartTimeUs;
    public long mEndTimeUs;
    public String mName;
    public int mMethodType;
    public String mParam;

    @Override
    public String toString() {
        return "MethodInfoBean{mName='" + mName + "', mStartRealTimeMs=" + mStartRealTimeMs + ", mEndRealTimeMs=" + mEndRealTimeMs
                + ", mStartTimeUs=" + mStartTimeUs + ", mEndTimeUs=" + mEndTimeUs + ", mMethodType=" + mMethodType + '}';
    }
}

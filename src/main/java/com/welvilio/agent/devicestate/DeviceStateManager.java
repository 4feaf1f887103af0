package com.welvilio.agent.devicestate;

import com.welvilio.agent.core.AgentCore;
import com.welvilio.sdk.agent.business.entity.DeviceStateInfoBean;
import com.welvilio.sdk.agent.business.entity.EventBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps numbered device-state samples for events. Each event takes the index of the current
 * sample (a new one is taken when the last is older than 5 s) and holds it with acquire; the
 * uploader takes the held samples with the events and releases them.
 */
public final class DeviceStateManager {

    private static final DeviceStateManager INSTANCE = new DeviceStateManager();

    private static final long SAMPLE_INTERVAL_MS = 5000L;

    private DeviceStateInfo deviceState;
    private final Map<Integer, DeviceStateHolder> holders = new HashMap<Integer, DeviceStateHolder>();
    /**
     * -1 until the first sample. Indexes then count up from 0 and are never reused.
     */
    private int currentIndex = -1;
    private long currentTime;

    private DeviceStateManager() {
    }

    public static DeviceStateManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts collecting: registers the battery receiver and location observer and takes a first
     * sample. Needs ContextUtils' context.
     */
    public synchronized void start() {
        // Later calls keep the existing DeviceStateInfo, so sampling is set up only once.
        if (deviceState == null) {
            deviceState = new DeviceStateInfo();
        }
    }

    public synchronized int currentIndex() {
        // Before start, events get -1. No holder has that index, so acquire and takeStates ignore
        // it.
        if (deviceState == null) {
            return -1;
        }
        long now = AgentCore.elapsedRealtime();
        // A new sample is taken when none exists or the last is 5 s old. With the last at 7000 ms,
        // a call at 12000 moves to a new index, while one at 11999 reuses the old index.
        if (currentIndex < 0 || now - currentTime >= SAMPLE_INTERVAL_MS) {
            deviceState.updateDeviceState();
            currentIndex++;
            currentTime = now;
            holders.put(currentIndex, new DeviceStateHolder(sample()));
        }
        return currentIndex;
    }

    /**
     * An unknown index, including -1, is ignored.
     */
    public synchronized void acquire(int index) {
        DeviceStateHolder holder = holders.get(index);
        if (holder != null) {
            holder.acquire();
        }
    }

    /**
     * The samples the given events refer to, by index. Each event releases its sample once; a
     * sample no event holds any more is dropped unless it is the current one.
     */
    public synchronized Map<Integer, DeviceStateInfoBean> takeStates(List<? extends EventBean> events) {
        Map<Integer, DeviceStateInfoBean> states = new HashMap<Integer, DeviceStateInfoBean>();
        for (EventBean event : events) {
            DeviceStateHolder holder = holders.get(event.mStateIndex);
            if (holder == null) {
                continue;
            }
            states.put(event.mStateIndex, holder.getBean());
            // Each event releases its sample once. The current sample stays even when no event
            // holds it, because new events still take its index.
            if (holder.release() <= 0 && event.mStateIndex != currentIndex) {
                holders.remove(event.mStateIndex);
            }
        }
        // Drops every sample older than the current one that this batch did not use, whether or
        // not it is still held.
        for (Iterator<Integer> it = holders.keySet().iterator(); it.hasNext(); ) {
            int index = it.next();
            if (index < currentIndex && !states.containsKey(index)) {
                it.remove();
            }
        }
        return states;
    }

    private DeviceStateInfoBean sample() {
        DeviceStateInfoBean bean = new DeviceStateInfoBean();
        // Stamped on the event clock (µs), the same clock the events carry.
        bean.mTime = AgentCore.currentEventTime();
        bean.mAppCpuPercent = deviceState.getAppCpuPercent();
        bean.mSystemCpuPercent = deviceState.getSystemCpuPercent();
        bean.mAppMemoryMb = deviceState.getAppMemoryMb();
        bean.mAvailMemoryMb = deviceState.getAvailMemoryMb();
        bean.mFreeStorageMb = deviceState.getFreeStorageMb();
        bean.mBatteryLevel = deviceState.getBatteryLevel();
        bean.mGpsEnabled = deviceState.isGpsEnabled();
        bean.mBluetoothEnabled = deviceState.isBluetoothEnabled();
        bean.mAutoRotationDisabled = deviceState.isAutoRotationDisabled();
        bean.mOrientation = deviceState.getOrientation();
        bean.mSampleValue = deviceState.getSampleValue();
        return bean;
    }
}

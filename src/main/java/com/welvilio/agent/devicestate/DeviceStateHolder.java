/*
 * Pairs one DeviceStateInfoBean with a reference count: acquire adds a user and release removes
 * one, returning how many remain, so a caller sees 0 after the last release.
 */
package com.welvilio.agent.devicestate;

import com.welvilio.sdk.agent.business.entity.DeviceStateInfoBean;

public class DeviceStateHolder {
    private static int DEFAULT_CAPACITY = 128;
    private static int CAPACITY_LIMIT = 256;
    private static int MIN_COUNT = 1;

    private DeviceStateInfoBean bean;
    /**
     * Starts at 0; release does not floor it, so unmatched releases drive it below zero.
     */
    private int refCount = 0;
    private DeviceStateHolder() {}

    DeviceStateHolder(DeviceStateInfoBean bean) {
        this.bean = bean;
    }

    public final void setBean(DeviceStateInfoBean bean) {
        this.bean = bean;
    }

    public final DeviceStateInfoBean getBean() {
        return bean;
    }

    final void acquire() {
        this.refCount += 1;
    }

    final int release() {
        this.refCount -= 1;
        return this.refCount;
    }
    private int subtractRefs(int i) {
        this.refCount -= i;
        return this.refCount;
    }
}

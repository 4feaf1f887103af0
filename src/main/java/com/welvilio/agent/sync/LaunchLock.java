package com.welvilio.agent.sync;

/**
 * Its class object is the monitor that guards LaunchManager's cached launch event.
 */
public final class LaunchLock {

    /**
     * No instances; only LaunchLock.class serves as the lock.
     */
    private LaunchLock() {
    }
}

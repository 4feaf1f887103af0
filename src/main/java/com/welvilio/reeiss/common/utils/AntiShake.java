package com.welvilio.reeiss.common.utils;

/**
 * Per-owner tap guard: check() is true (drop the tap) when it is called again within 1 s.
 */
public class AntiShake {

    private static final long INTERVAL = 1000;
    /**
     * Starts at 0, so the first call always passes.
     */
    private long lastTime;

    public boolean check() {
        long now = System.currentTimeMillis();
        // A dropped tap does not move lastTime, so the window counts from the last accepted tap.
        if (now - lastTime < INTERVAL) {
            return true;
        }
        lastTime = now;
        return false;
    }
}

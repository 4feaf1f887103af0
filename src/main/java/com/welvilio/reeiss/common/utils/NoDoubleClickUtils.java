package com.welvilio.reeiss.common.utils;

/**
 * App-wide guard against double taps: a second call within 1 s reports a double click.
 */
public class NoDoubleClickUtils {

    private static final int SPACE_TIME = 1000;
    private static long lastClickTime;

    public static synchronized boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        boolean isDouble = now - lastClickTime < SPACE_TIME;
        // Rejected taps leave the time unchanged, so the 1 s window counts from the last accepted
        // tap.
        if (!isDouble) {
            lastClickTime = now;
        }
        return isDouble;
    }
}

package com.welvilio.agent.core;

import android.os.SystemClock;

/**
 * The agent's two clocks. The event clock gives wall-clock time in microseconds and stamps every
 * reported event. The elapsed clock gives SystemClock.elapsedRealtime() in milliseconds and
 * measures durations. An event time that is negative is pending: it holds the negated event time
 * (as H5 page times do until they are taken), and {@link #correctTime(long)} turns it back.
 * The several names below are kept for their callers; each is one of these two clocks.
 */
public final class AgentCore {

    private AgentCore() {
    }

    /**
     * Event clock: wall-clock microseconds.
     */
    public static long currentEventTime() {
        // Millisecond resolution scaled to µs, so the last three digits are always 0:
        // 1700000000123 ms gives 1700000000123000.
        return System.currentTimeMillis() * 1000L;
    }

    public static long getEventTime() {
        return currentEventTime();
    }

    public static long getTimestamp() {
        return currentEventTime();
    }

    public static long currentTime() {
        return currentEventTime();
    }

    /**
     * Elapsed clock: milliseconds since boot, unaffected by wall-clock changes.
     */
    public static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * From here on the aliases are the ms elapsed clock. Subtracting one of these from an event
     * time mixes units and origins.
     */
    public static long getElapsedRealtime() {
        return elapsedRealtime();
    }

    public static long currentTimeMs() {
        return elapsedRealtime();
    }

    public static long getCurrentTime() {
        return elapsedRealtime();
    }

    /**
     * A pending (negative) event time as a real one; other values are returned unchanged.
     */
    public static long correctTime(long eventTime) {
        // Correcting twice gives the same value. Zero counts as not pending.
        return eventTime < 0 ? -eventTime : eventTime;
    }
}

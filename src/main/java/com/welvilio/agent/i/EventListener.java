package com.welvilio.agent.i;

/**
 * Receives every method event that ServiceRegistry hands out.
 */
public interface EventListener {

    /**
     * Called on the notifying thread, once per event, while ServiceRegistry holds its read lock.
     */
    void onMonitorEvent(MethodData data);
}

package com.welvilio.agent.methodevent;

/**
 * Receives every method event that ServiceRegistry hands out.
 */
public interface EventListener {

    /**
     * Called on the thread that called notifyService, while its read lock is held.
     */
    void onMonitorEvent(MethodData data);
}

package com.welvilio.agent.methodevent;

import com.welvilio.agent.service.BaseService;

/**
 * The bus for method events: producers call notifyService with a MethodData, and every
 * registered EventListener (the action and view modules) receives it.
 */
public final class ServiceRegistry extends BaseService<EventListener> {

    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private ServiceRegistry() {
    }

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    @Override
    public void notifyService(Object data) {
        // Listeners run on the caller's thread under the read lock. A listener that throws stops
        // the remaining ones from getting this event.
        lock.readLock().lock();
        try {
            for (EventListener listener : services) {
                // Data that is not a MethodData throws ClassCastException.
                listener.onMonitorEvent((MethodData) data);
            }
        } finally {
            lock.readLock().unlock();
        }
    }
}

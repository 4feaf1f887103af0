package com.welvilio.agent.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A registry of listeners of type T that a subclass notifies. Registration takes the write lock,
 * so subclasses that notify under the read lock see a stable list.
 */
public abstract class BaseService<T> {

    /**
     * Copy-on-write, so iteration never throws ConcurrentModificationException, even without the
     * lock.
     */
    protected final List<T> services = new CopyOnWriteArrayList<T>();

    protected final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Adds a listener once; a listener already registered is not added again.
     */
    @SuppressWarnings("unchecked")
    public void registerService(Object service) {
        lock.writeLock().lock();
        try {
            // Null is ignored, and contains compares with equals, so an equal listener counts as
            // already registered.
            if (service != null && !services.contains(service)) {
                services.add((T) service);
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void unRegisterService(Object service) {
        lock.writeLock().lock();
        try {
            // Removing a listener that is not registered does nothing.
            services.remove(service);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public boolean isEmptyServices() {
        // Read without the lock.
        return services.isEmpty();
    }

    /**
     * Hands data to the registered listeners.
     */
    public abstract void notifyService(Object data);
}

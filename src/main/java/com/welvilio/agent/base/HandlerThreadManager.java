/*
 * Keeps one started HandlerThread per name in a process-wide singleton and hands out its Looper.
 * getLooper drops dead threads, then reuses or creates the named thread, isThreadReady reports
 * whether a named thread and a handler are both usable, and quitThread and quitAll stop threads
 * and forget them.
 */
package com.welvilio.agent.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HandlerThreadManager {
    /**
     * The holder is loaded only on the first getInstance call, which creates the single instance
     * lazily without explicit locking.
     */
    static final class SingletonHolder {
        //创建单例实例
        private static final HandlerThreadManager INSTANCE = new HandlerThreadManager();

        private SingletonHolder() {
        }
    }

    /**
     * 私有构造方法
     */
    private HandlerThreadManager() {
    }

    public static HandlerThreadManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Maps each name to the HandlerThread created with that name.
     */
    private final ConcurrentHashMap<String, HandlerThread> threadMap = new ConcurrentHashMap<>();

    /**
     * The thread is started before it is stored, so a stored thread always has a looper to hand
     * out. Synchronized, so two callers asking for the same new name get one thread.
     */
    private synchronized HandlerThread createThread(String threadName) {
        removeDeadThreads();
        HandlerThread thread = threadMap.get(threadName);
        if (thread == null) {
            thread = new HandlerThread(threadName);
            thread.start();
            synchronized (threadMap) {
                threadMap.put(threadName, thread);
            }
        }
        return thread;
    }

    /**
     * The unlocked lookup is a fast path, and a miss goes through synchronized createThread, which
     * checks the map again. HandlerThread.getLooper waits for a started thread's looper and
     * returns null if the thread is no longer alive.
     */
    public final Looper getLooper(String threadName) {
        removeDeadThreads();
        HandlerThread thread = threadMap.get(threadName);
        if (thread == null) {
            thread = createThread(threadName);
        }
        return thread.getLooper();
    }

    /**
     * Returns false for a null handler, an unknown name, a null looper on either side, a dead
     * thread or any exception.
     */
    public final boolean isThreadReady(String threadName, Handler handler) {
        if (handler == null) {
            return false;
        }
        try {
            HandlerThread handlerThread = threadMap.get(threadName);
            if (handlerThread == null) {
                return false;
            }
            if (handlerThread.getLooper() == null || handler.getLooper() == null) {
                return false;
            }
            return handlerThread.isAlive();
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 移除已结束的线程
     */
    private void removeDeadThreads() {
        // The ConcurrentHashMap iterator tolerates concurrent changes, so removing through it is
        // allowed while other callers use the map.
        for (Iterator<Map.Entry<String, HandlerThread>> iterator = threadMap.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, HandlerThread> entry = iterator.next();
            // key:ThreadName;  value:HandlerThread
            HandlerThread handlerThread = entry.getValue();
            if (handlerThread != null && !handlerThread.isAlive()) {
                iterator.remove();
            }
        }
    }

    /**
     * Matches on the thread's own name rather than the key and quits only live threads, so a dead
     * one stays until removeDeadThreads runs.
     */
    public final void quitThread(String threadName) {
        for (Iterator<Map.Entry<String, HandlerThread>> iterator = threadMap.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, HandlerThread> entry = iterator.next();
            // key:ThreadName;  value:HandlerThread
            HandlerThread handlerThread = entry.getValue();
            if (handlerThread == null) {
                continue;
            }
            String name = handlerThread.getName();
            if (name != null && name.equals(threadName) && handlerThread.isAlive()) {
                handlerThread.quit();
                iterator.remove();
            }
        }
    }

    // 退出所有线程
    public final void quitAll() {
        // quitThread removes entries while this loop walks the key set, and the weakly consistent
        // ConcurrentHashMap view does not throw on that.
        Set<String> threadNames = ((AbstractMap<String, HandlerThread>) threadMap).keySet();
        for (String threadName : threadNames) {
            quitThread(threadName);
        }
    }
}

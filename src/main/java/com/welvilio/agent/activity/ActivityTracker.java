package com.welvilio.agent.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import com.welvilio.agent.core.AgentCore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Produces the activity lifecycle events of the launch and page trackers. From API 29 the pre and
 * post callbacks give each method's start (state 0) and end (state 1); below it the plain
 * callback stands for both. It also keeps the current activity and hooks each activity's window
 * for clicks (ClickHook).
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Receives every lifecycle event, on the main thread.
     */
    public interface Listener {
        void onActivityEvent(ActivityEvent event);
    }

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * The pre and post callbacks exist only from API 29, and below it the platform never calls
     * them. There, the plain callbacks report both states instead.
     */
    private static final boolean PRE_POST = Build.VERSION.SDK_INT >= 29;

    /**
     * Copy-on-write, so a listener can be added from any thread while report iterates over the
     * list.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    private volatile String currentActivity;
    private boolean started;

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public String getCurrentActivity() {
        return currentActivity;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Registers only once, so a repeated call cannot make each event reach the listeners twice.
     */
    public synchronized void start(Application application) {
        if (!started) {
            application.registerActivityLifecycleCallbacks(this);
            started = true;
        }
    }

    /**
     * All listeners share one new event per call. Type 0 marks a lifecycle event; ClickHook uses 5
     * for clicks.
     */
    private void report(Activity activity, String method, int state) {
        ActivityEvent event = new ActivityEvent();
        String name = activity.getClass().getName();
        event.setClassName(name);
        event.setActivityName(name);
        event.setMethodName(method);
        event.setState(state);
        event.setType(0);
        event.setElapsedRealtime(AgentCore.elapsedRealtime());
        event.setTimestamp(AgentCore.currentEventTime());
        event.setThreadId(String.valueOf(Thread.currentThread().getId()));
        event.setThreadName(Thread.currentThread().getName());
        event.setMainThread(Looper.myLooper() == Looper.getMainLooper());
        for (Listener listener : listeners) {
            listener.onActivityEvent(event);
        }
    }

    /**
     * Below API 29 this emits start and end back to back, so the method's duration comes out near
     * zero. From API 29 it does nothing, because the pre and post callbacks report.
     */
    private void reportBoth(Activity activity, String method) {
        if (!PRE_POST) {
            report(activity, method, 0);
            report(activity, method, 1);
        }
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        report(activity, ActivityEvent.ON_CREATE, 0);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity.getClass().getName();
        reportBoth(activity, ActivityEvent.ON_CREATE);
        // Below API 29 there is no post-created callback, so the window hook is installed here.
        if (!PRE_POST) {
            ClickHook.install(activity);
        }
    }

    @Override
    public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
        report(activity, ActivityEvent.ON_CREATE, 1);
        // after onCreate, so the hook wraps any callback the activity itself installed
        ClickHook.install(activity);
    }

    @Override
    public void onActivityPreStarted(Activity activity) {
        report(activity, ActivityEvent.ON_START, 0);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        reportBoth(activity, ActivityEvent.ON_START);
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        report(activity, ActivityEvent.ON_START, 1);
    }

    @Override
    public void onActivityPreResumed(Activity activity) {
        report(activity, ActivityEvent.ON_RESUME, 0);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume also sets the current page, so returning to an activity that was not recreated
        // makes it current again.
        currentActivity = activity.getClass().getName();
        reportBoth(activity, ActivityEvent.ON_RESUME);
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        report(activity, ActivityEvent.ON_RESUME, 1);
    }

    @Override
    public void onActivityPrePaused(Activity activity) {
        report(activity, ActivityEvent.ON_PAUSE, 0);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        reportBoth(activity, ActivityEvent.ON_PAUSE);
    }

    @Override
    public void onActivityPostPaused(Activity activity) {
        report(activity, ActivityEvent.ON_PAUSE, 1);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

package com.welvilio.agent.launch;

import android.os.Handler;
import android.os.Looper;

import com.welvilio.agent.activity.ActivityEvent;
import com.welvilio.agent.activity.ActivityTracker;
import com.welvilio.agent.appstate.AppState;
import com.welvilio.agent.appstate.AppStateEngine;
import com.welvilio.agent.appstate.AppStateListener;
import com.welvilio.agent.base.AgentModule;
import com.welvilio.agent.core.AgentConfig;
import com.welvilio.sdk.agent.business.entity.EventBean;

/**
 * Launch timing: runs LaunchManager on its thread, records the application's onCreate as the
 * launch's first step (start is called from it, and its end is posted to run right after it), and
 * feeds the trackers activity lifecycle events and foreground/background changes.
 */
public final class LaunchModule extends AgentModule implements ActivityTracker.Listener, AppStateListener {

    private final LaunchManager manager = new LaunchManager();

    private final String appName;

    private boolean started;

    private String tag = "launch";

    public LaunchModule(AgentConfig config, String appName) {
        super(config);
        this.appName = appName;
    }

    @Override
    public final boolean start() {
        updateState(tag, ModuleState.STARTING);
        // A second start returns false and registers nothing again.
        if (started) {
            updateState(tag, ModuleState.ALREADY_STARTED);
            return false;
        }
        started = true;
        manager.initHandler();
        // Cold and hot launches share the one slow-launch threshold from the config.
        manager.setThreshold(config.getSlowLaunchMs());
        manager.setHotThreshold(config.getSlowLaunchMs());
        manager.beginLaunch(appName);
        // Posted to the main looper, so endLaunch runs after the message now running there has
        // finished.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                manager.endLaunch();
            }
        });
        // Listeners are added only after the launch has begun, so no activity event reaches the
        // manager before beginLaunch.
        ActivityTracker.getInstance().addListener(this);
        AppStateEngine.getInstance().addListener(this);
        updateState(tag, ModuleState.STARTED);
        return true;
    }

    @Override
    public final boolean stop() {
        updateState(tag, ModuleState.STOPPING);
        started = false;
        AppStateEngine.getInstance().removeListener(this);
        manager.reset();
        updateState(tag, ModuleState.STOPPED);
        return true;
    }

    @Override
    public final void onActivityEvent(ActivityEvent event) {
        manager.dispatchActivityEvent(event);
    }

    @Override
    public final void onAppStateChanged(AppState appState) {
        manager.dispatchAppState(appState);
    }

    /**
     * The launch event finished since the last call, or null.
     */
    public final EventBean takeEvent(boolean isCrash) {
        // isCrash is passed through to the manager unchanged.
        return manager.takeEvent(isCrash);
    }
}

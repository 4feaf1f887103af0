package com.welvilio.agent.core;

import android.app.Application;
import android.content.Context;

import com.welvilio.agent.action.ActionModule;
import com.welvilio.agent.activity.ActivityTracker;
import com.welvilio.agent.devicestate.DeviceStateManager;
import com.welvilio.agent.frame.FrameMonitor;
import com.welvilio.agent.launch.LaunchModule;
import com.welvilio.agent.log.AgentLoggerFactory;
import com.welvilio.agent.request.UploadManager;
import com.welvilio.agent.socket.SocketImplInstaller;
import com.welvilio.agent.util.ContextUtils;
import com.welvilio.agent.view.ViewModule;
import com.welvilio.sdk.agent.business.entity.EventBean;
import com.welvilio.sdk.agent.engine.network.socket.external.SslSocketWrapperFactory;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * The running agent: starts every module once, is enabled from then on, and buffers the events
 * that no module owns (custom logs, events, metrics and exceptions, WebView errors and XHRs,
 * network links, main-thread blocks) until UploadManager takes them.
 */
public final class Agent {

    private static final Agent INSTANCE = new Agent();

    private static final int MAX_EVENT_COUNT = 200;

    /**
     * Volatile so that isEnabled on other threads sees the flag once start has set it.
     */
    private volatile boolean enabled;

    private final List<EventBean> events = new ArrayList<EventBean>();

    private ActionModule actionModule;
    private LaunchModule launchModule;
    private ViewModule viewModule;

    private Agent() {
    }

    public static Agent getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Wall-clock milliseconds, the unit socket timings are recorded in.
     */
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Starts the agent with the app's context; later calls do nothing. Call it from
     * Application.onCreate, so that the launch is timed from there.
     */
    public synchronized void start(Context context) {
        // start is synchronized, so concurrent calls start the modules only once.
        if (enabled) {
            return;
        }
        ContextUtils.setContext(context);
        // The cast requires the stored context to be the Application; any other Context type
        // throws ClassCastException.
        Application application = (Application) ContextUtils.getContext();
        AgentConfig config = AgentConfig.getInstance();
        DeviceStateManager.getInstance().start();
        actionModule = new ActionModule(config);
        actionModule.start();
        launchModule = new LaunchModule(config, application.getPackageName());
        launchModule.start();
        viewModule = new ViewModule(config);
        viewModule.start();
        ActivityTracker.getInstance().start(application);
        FrameMonitor.getInstance().start();
        AgentLoggerFactory.getLogger().info("socket monitoring installed: %b", SocketImplInstaller.install());
        HttpsURLConnection.setDefaultSSLSocketFactory(new SslSocketWrapperFactory());
        UploadManager.getInstance().start();
        // Set last, so isEnabled is true only after every module has started. If a step throws,
        // the flag stays false.
        enabled = true;
    }

    public ActionModule getActionModule() {
        return actionModule;
    }

    public LaunchModule getLaunchModule() {
        return launchModule;
    }

    public ViewModule getViewModule() {
        return viewModule;
    }

    /**
     * Buffers an event of the given type stamped now; the oldest is dropped past 200.
     */
    public void addEvent(String type, Object info) {
        EventBean event = new EventBean();
        event.mEventType = type;
        event.mEventTime = AgentCore.currentEventTime();
        event.mStateIndex = event.getStateIndex();
        event.uploadStateKey();
        event.mEventInfo = info;
        synchronized (events) {
            // Keeps at most 200 events: the 201st removes the oldest.
            if (events.size() >= MAX_EVENT_COUNT) {
                events.remove(0);
            }
            events.add(event);
        }
    }

    public List<EventBean> takeEvents() {
        synchronized (events) {
            // Copy and clear happen under one lock, so an event added meanwhile lands in this
            // batch or the next, never both.
            List<EventBean> taken = new ArrayList<EventBean>(events);
            events.clear();
            return taken;
        }
    }
}

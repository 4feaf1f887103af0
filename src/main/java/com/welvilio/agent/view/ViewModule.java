package com.welvilio.agent.view;

import com.welvilio.agent.activity.ActivityEvent;
import com.welvilio.agent.activity.ActivityTracker;
import com.welvilio.agent.base.AgentModule;
import com.welvilio.agent.core.AgentConfig;
import com.welvilio.agent.methodevent.EventListener;
import com.welvilio.agent.methodevent.MethodData;
import com.welvilio.agent.methodevent.ServiceRegistry;
import com.welvilio.agent.webview.PageData;
import com.welvilio.sdk.agent.business.entity.EventBean;

import java.util.List;

/**
 * Page tracking: runs ViewService on its thread and feeds it activity lifecycle events, method
 * events, H5 page data from the WebView bridges and custom page starts and ends.
 */
public final class ViewModule extends AgentModule implements ActivityTracker.Listener, EventListener {

    private final ViewService service = new ViewService();

    private boolean started;

    private String tag = "view";

    public ViewModule(AgentConfig config) {
        super(config);
    }

    @Override
    public final boolean start() {
        // STARTING is reported on every call; when already running it is followed by
        // ALREADY_STARTED.
        updateState(tag, ModuleState.STARTING);
        if (started) {
            updateState(tag, ModuleState.ALREADY_STARTED);
            return false;
        }
        started = true;
        // The thread starts before the listeners are added, so the first events have a thread to
        // go to.
        service.startThread();
        ActivityTracker.getInstance().addListener(this);
        // Once on the bus, every method event reaches this module, including the clicks ClickHook
        // reports.
        ServiceRegistry.getInstance().registerService(this);
        updateState(tag, ModuleState.STARTED);
        return true;
    }

    @Override
    public final boolean stop() {
        updateState(tag, ModuleState.STOPPING);
        started = false;
        // Leaves the bus before the service is reset, so no method event arrives at a cleared
        // service.
        ServiceRegistry.getInstance().unRegisterService(this);
        service.reset();
        updateState(tag, ModuleState.STOPPED);
        return true;
    }

    @Override
    public final void onActivityEvent(ActivityEvent event) {
        service.onActivityEvent(event);
    }

    @Override
    public final void onMonitorEvent(MethodData data) {
        // Called on the notifier's thread while the bus's read lock is held.
        service.postCustomEvent(data);
    }

    public final void onH5PageData(PageData data) {
        service.onH5PageData(data);
    }

    public final void onCustomPageStart(String pageName, String param) {
        service.onCustomPageStart(pageName, param);
    }

    public final void onCustomPageEnd(String pageName, String param) {
        service.onCustomPageEnd(pageName, param);
    }

    /**
     * The page events reported so far; the buffer is emptied.
     */
    public final List<EventBean> takeEvents(boolean isCrashed) {
        return service.takeEvents(isCrashed);
    }
}

package com.welvilio.agent.view;

import com.welvilio.agent.activity.ActivityEvent;
import com.welvilio.agent.methodevent.MethodData;
import com.welvilio.agent.trace.ActivityTraceEvent;
import com.welvilio.agent.util.StringUtils;
import com.welvilio.sdk.agent.business.entity.EventBean;
import com.welvilio.sdk.agent.business.entity.ViewEventInfoBean;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Reports the URL loads traced inside a page: a load trace that starts (phase 0) and ends
 * (phase 1) for the same URL gives a load report (mModel 1, mType 1) whose parent view is the
 * current page. Runs on the view thread.
 */
final class ViewLifecycleTracker implements ViewEventListener {

    private final ViewService service;
    /**
     * Open loads keyed by URL. They are touched only on the view thread.
     */
    private final Map<String, ActivityTraceEvent> loads = new HashMap<String, ActivityTraceEvent>();
    private String parentView;

    ViewLifecycleTracker(ViewService service) {
        this.service = service;
    }

    @Override
    public final void onActivityEvent(ActivityEvent data) {
        // Each activity event sets the parent view used by the loads that end after it.
        parentView = data.getViewName();
    }

    @Override
    public final void onTraceEvent(ActivityTraceEvent data) {
        if (!ActivityTraceEvent.METHOD_LOAD.equals(data.getMethodName())) {
            return;
        }
        if (data.getPhase() == 0) {
            // A second start for the same URL replaces the first, so only the latest start is
            // paired.
            loads.put(data.getUrl(), data);
            return;
        }
        ActivityTraceEvent start = loads.remove(data.getUrl());
        // An end with no matching start is dropped.
        if (start == null) {
            return;
        }
        EventBean event = new EventBean();
        event.mEventType = "view";
        // The event is timed at the start of the load.
        event.mEventTime = service.resolveTimestamp(start.getTimestamp());
        event.mStateIndex = event.getStateIndex();
        event.uploadStateKey();
        ViewEventInfoBean info = new ViewEventInfoBean();
        info.mModel = 1;
        info.mType = 1;
        info.mName = data.getUrl();
        info.mParentView = parentView;
        info.mCorrelationId = UUID.randomUUID().toString();
        // For example, a 120 ms load gives 120000 µs.
        info.mLoadTimeUs = StringUtils.toMicros(data.getRealTimeMs() - start.getRealTimeMs());
        event.mEventInfo = info;
        service.addEvent(event);
    }

    @Override
    public final void onCustomEvent(MethodData data) {
        // pass
    }

    @Override
    public final void addEvent(ViewEventCache.H5EventData data) {
        // pass
    }

    /**
     * Loads still open when the app ends are dropped.
     */
    @Override
    public final void onLaunchEnd(long startStamp, long startActiveTimeStamp) {
        loads.clear();
    }

    final void clear() {
        loads.clear();
        // Also forgets the parent page, so later loads have none until the next activity event.
        parentView = null;
    }
}

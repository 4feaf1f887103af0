/*
 * Decides whether collected method data is filtered out by tracking whether a view is loading.
 * Activity events clear an idle flag and reset the active count when a create or load starts, and
 * set the flag again when a load ends. Trace events raise the count on create, or on the first
 * load since the last clearSnapshots, and lower it when a load ends. Every event is passed on to
 * BaseSnapshot.onMethodEvent. matchesFilter also mirrors its decision into
 * ViewService.setFiltering.
 */
package com.welvilio.agent.view;

import com.welvilio.agent.activity.ActivityEvent;
import com.welvilio.agent.base.BaseSnapshot;
import com.welvilio.agent.data.BaseData;
import com.welvilio.agent.log.AgentLoggerFactory;
import com.welvilio.agent.methodevent.MethodData;
import com.welvilio.agent.trace.ActivityTraceEvent;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ViewLoadFilter
 */
public final class ViewLoadFilter extends BaseSnapshot implements ViewEventListener {

    /**
     * True between loads; it starts idle and the count starts at zero, so data is filtered until a
     * create or load begins.
     */
    private final AtomicBoolean mIdle = new AtomicBoolean(true);

    /**
     * Decremented with no lower bound, so it can drop below zero; matchesFilter treats any value
     * of zero or less as no active view.
     */
    private final AtomicInteger mActiveViewCount = new AtomicInteger(0);

    private final ViewService mService;

    /**
     * Limits load-based increments to one per snapshot cycle, while create still increments every
     * time; only clearSnapshots resets it.
     */
    private boolean mLoadStarted;

    /**
     * constructor
     */
    ViewLoadFilter(ViewService service) {
        this.mService = service;
    }

    @Override
    public final void onActivityEvent(ActivityEvent event) {
        // Start-phase state changes happen before the event reaches onMethodEvent, and the idle
        // flag for an ending load is set only after it.
        if (event.getPhase() == 0) {
            if (ActivityTraceEvent.METHOD_CREATE.equals(event.getMethodName())
                    || ActivityEvent.METHOD_CREATE.equals(event.getMethodName())) {
                mIdle.set(false);
                mActiveViewCount.set(0);
            } else if (mIdle.get()) {
                if (ActivityTraceEvent.METHOD_LOAD.equals(event.getMethodName())
                        || ActivityEvent.METHOD_LOAD.equals(event.getMethodName())) {
                    mIdle.set(false);
                    mActiveViewCount.set(0);
                }
            }
        }

        onMethodEvent(event);

        if (event.getPhase() == 1) {
            if (ActivityEvent.METHOD_LOAD.equals(event.getMethodName())) {
                mIdle.set(true);
            }
        }
    }

    @Override
    public final void onTraceEvent(ActivityTraceEvent event) {
        if (event.getPhase() == 0) {
            if (ActivityTraceEvent.METHOD_CREATE.equals(event.getMethodName())) {
                mActiveViewCount.incrementAndGet();
                mLoadStarted = true;
            } else if (!mLoadStarted) {
                if (ActivityTraceEvent.METHOD_LOAD.equals(event.getMethodName())
                        || ActivityEvent.METHOD_LOAD.equals(event.getMethodName())) {
                    mActiveViewCount.incrementAndGet();
                    mLoadStarted = true;
                }
            }
        }

        onMethodEvent(event);

        if (event.getPhase() == 1) {
            if (ActivityEvent.METHOD_LOAD.equals(event.getMethodName())) {
                mActiveViewCount.decrementAndGet();
            }
        }
    }

    @Override
    public final void onCustomEvent(MethodData event) {
        onMethodEvent(event);
    }

    @Override
    public final void addEvent(ViewEventCache.H5EventData h5EventData) {

    }

    @Override
    public final void onLaunchEnd(long startStamp, long startActiveTimeStamp) {
        super.onLaunchEnd(startStamp, startActiveTimeStamp);
    }

    @Override
    protected final boolean matchesFilter(BaseData data) {
        // Example: a trace create start raises the count to 1, a trace load end lowers it to 0,
        // and an activity load end sets idle; the next data is then filtered and ViewService is
        // marked as filtering.
        if (mIdle.get() && mActiveViewCount.get() <= 0) {
            AgentLoggerFactory.getLogger().debug("ViewService isViewLoadEnd filter data is %s", data);
            if (mService != null) {
                mService.setFiltering(true);
            }
            return true;
        }
        if (mService != null) {
            mService.setFiltering(false);
        }
        return false;
    }

    @Override
    public final void clearSnapshots() {
        super.clearSnapshots();
        mLoadStarted = false;
    }

}

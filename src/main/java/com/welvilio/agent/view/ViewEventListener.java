package com.welvilio.agent.view;

import com.welvilio.agent.activity.ActivityEvent;
import com.welvilio.agent.methodevent.MethodData;
import com.welvilio.agent.trace.ActivityTraceEvent;

/**
 * ViewEventListener
 */
public interface ViewEventListener {

    /**
     * on the user-defined method event call.
     *
     * @param data custom event info data.
     */
    void onCustomEvent(final MethodData data);

    /**
     * on the activity event call
     *
     * @param data info data.
     */
    void onActivityEvent(final ActivityEvent data);

    /**
     * on the activity trace event call
     *
     * @param data info data.
     */
    void onTraceEvent(final ActivityTraceEvent data);

    /**
     * add the event
     *
     * @param data info data.
     */
    void addEvent(final ViewEventCache.H5EventData data);

    /**
     * on launch end
     *
     * @param startStamp           end stamp.
     * @param startActiveTimeStamp active stamp.
     */
    void onLaunchEnd(final long startStamp, final long startActiveTimeStamp);

}

package com.welvilio.agent.activity;

import com.welvilio.agent.data.BaseData;

/**
 * An activity lifecycle method entering (state 0) or leaving (state 1), as ActivityTracker
 * reports it. The load of a page runs from the start of onCreate (or of onResume when the page
 * comes back) to the end of onResume; the page is left at onPause.
 */
public final class ActivityEvent extends BaseData {

    /**
     * These are the method names ActivityTracker puts on its events; stop, state saving and
     * destroy are never reported.
     */
    public static final String ON_CREATE = "onCreate";
    public static final String ON_RESTART = "onRestart";
    public static final String ON_START = "onStart";
    public static final String ON_RESUME = "onResume";
    public static final String ON_PAUSE = "onPause";

    /**
     * Aliases for the part each method plays in page timing. They are the same strings, so
     * comparing against either name matches.
     */
    public static final String METHOD_CREATE = ON_CREATE;
    public static final String METHOD_LOAD = ON_RESUME;
    public static final String METHOD_LEAVE = ON_PAUSE;

    /**
     * The page this event belongs to: the activity's class name.
     */
    public String getViewName() {
        return activityName;
    }

    @Override
    public String toString() {
        return "ActivityEvent{activity='" + activityName + "', method='" + methodName + "', state=" + methodStatus
                + ", elapsed=" + methodTime + ", timestamp=" + methodTimeStamp + '}';
    }
}

package com.welvilio.agent.trace;

import com.welvilio.agent.data.BaseData;

/**
 * A traced WebView method inside a page, entering (phase 0) or leaving (phase 1): creating the
 * view (METHOD_CREATE) or loading a URL into it (METHOD_LOAD).
 */
public final class ActivityTraceEvent extends BaseData {

    public static final String METHOD_CREATE = "onPageStarted";
    public static final String METHOD_LOAD = "loadUrl";

    /**
     * ViewLifecycleTracker pairs a load's start and end by this value; null works as a key there
     * too.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

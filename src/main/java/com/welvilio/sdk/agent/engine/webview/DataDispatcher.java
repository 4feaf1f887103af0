package com.welvilio.sdk.agent.engine.webview;

import com.welvilio.agent.core.Agent;
import com.welvilio.agent.view.ViewModule;
import com.welvilio.agent.webview.PageData;
import com.welvilio.agent.xhr.XhrData;

import java.util.Collections;

/**
 * Hands what the WebView bridges receive to the agent: page data to page tracking (H5 pages),
 * XHR reports and script errors as "xhr" and "jsError" events. Nothing is kept while the agent
 * is not started.
 */
public final class DataDispatcher {

    /**
     * The single instance lives in InstanceHolder, built on first use of that class; class
     * initialization makes that thread-safe.
     */
    private DataDispatcher() {
    }

    public void dispatch(PageData pageData) {
        ViewModule viewModule = Agent.getInstance().getViewModule();
        // Page data arriving before start is dropped.
        if (viewModule != null) {
            viewModule.onH5PageData(pageData);
        }
    }

    public void dispatch(XhrData xhrData) {
        if (Agent.getInstance().isEnabled()) {
            // The XHR report stays JSON text under "data" and is not parsed here; the map is
            // immutable.
            Agent.getInstance().addEvent("xhr", Collections.singletonMap("data", xhrData.json));
        }
    }

    public void dispatch(String errorData) {
        if (Agent.getInstance().isEnabled()) {
            // The script error goes in as received, under "data".
            Agent.getInstance().addEvent("jsError", Collections.singletonMap("data", errorData));
        }
    }

    static final class InstanceHolder {
        static final DataDispatcher INSTANCE = new DataDispatcher();

        private InstanceHolder() {
        }
    }
}

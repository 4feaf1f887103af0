/*
 * Reports custom pages by name, with a concurrent map that holds the pages currently open.
 * enterPage stores a start time and a new correlation id and reports a model-1 event. exitPage
 * reports a model-2 event carrying the stay time and removes the page. A repeated enter for a page
 * that is already open is ignored, and at most 100 pages are tracked at once.
 */
package com.welvilio.agent.view;

import com.welvilio.agent.core.AgentCore;
import com.welvilio.agent.log.AgentLoggerFactory;
import com.welvilio.sdk.agent.business.entity.EventBean;
import com.welvilio.sdk.agent.business.entity.ViewEventInfoBean;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Describe:自定义正常时长page
 */
public class CustomViewTracker {
    /**
     * Once 100 pages are open, new enters are dropped and nothing is reported for them.
     */
    private static final long MAX_PAGES = 100;
    private static int MODEL_START = 1;
    private static int MODEL_END = 2;
    private ViewService reporter;
    // 添加hash容器找到页面
    private ConcurrentHashMap<String, CustomViewData> pages;


    CustomViewTracker(ViewService reporter) {
        this.reporter = reporter;
        pages = new ConcurrentHashMap<>();
    }

    final void enterPage(String pageName, String param) {
        // The check and the put share one lock, so two concurrent enters for the same name report
        // only once.
        synchronized (pages) {
            if (!pages.containsKey(pageName)) {
                CustomViewData customViewData = new CustomViewData();
                customViewData.pageStartTime = AgentCore.currentTime();
                customViewData.correlationId = UUID.randomUUID().toString();
                customViewData.pageName = pageName;
                // The page data is built before the capacity check and is discarded when the map
                // is full.
                if (pages.size() >= MAX_PAGES) {
                    return;
                }
                pages.put(pageName, customViewData);
                reportEvent(MODEL_START, customViewData, param);
            }
        }
    }

    final void exitPage(String pageName, String param) {
        synchronized (pages) {
            // Exiting a page that was never entered, or whose enter was dropped, does nothing.
            if (pages.containsKey(pageName)) {
                reportEvent(MODEL_END, pages.get(pageName), param);
                pages.remove(pageName);
            }
        }
    }

    private void reportEvent(int model, CustomViewData customViewData, String param) {
        if (customViewData != null && reporter != null) {
            EventBean obtainEvent = new EventBean();
            obtainEvent.mEventType = "view";
            obtainEvent.mEventTime = reporter.resolveTimestamp(0L);//无需取值
            obtainEvent.mStateIndex = obtainEvent.getStateIndex();
            obtainEvent.uploadStateKey();
            ViewEventInfoBean customEventInfo = new ViewEventInfoBean();
            customEventInfo.mCorrelationId = customViewData.correlationId;
            customEventInfo.mName = customViewData.pageName;
            customEventInfo.mParam = param;
            customEventInfo.mModel = model;
            customEventInfo.isCustom = true;
            customEventInfo.mType = 2;
            obtainEvent.mEventInfo = customEventInfo;
            if (customEventInfo.mModel == 2) {
                // Stay time is the plain difference of two AgentCore.currentTime readings, with no
                // unit conversion.
                customEventInfo.mStayTimeUs = AgentCore.currentTime() - customViewData.pageStartTime;
            }

            AgentLoggerFactory.getLogger().debug("ViewService CustomEvent pageName %s param %s", customViewData.pageName,param);
            reporter.addEvent(obtainEvent);
        }
    }

    /**
     * The emptiness test runs outside the lock; the clear itself is locked, so it does not
     * interleave with enter or exit.
     */
    final void clearPages() {
        if (!pages.isEmpty()) {
            synchronized (pages) {
                pages.clear();
            }
        }
    }

    private CustomViewTracker() {}

    /**
     * Per-page record with the start time and the correlation id that are shared by the page's
     * start and end events.
     */
    static final class CustomViewData {
        private String correlationId;
        private long pageStartTime;
        private String pageName;

        @Override
        public final String toString() {
            return "CustomViewEventData{"
                    + "mCorrelationId='" + correlationId + '\'' + ", mPageStartTimeUs=" + pageStartTime + ", mPageName='" + pageName + '\'' + '}';
        }
    }
}

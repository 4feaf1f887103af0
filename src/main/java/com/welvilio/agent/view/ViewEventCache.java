/*
 * Keeps a bounded cache of H5 page events and turns them into "view" EventBeans handed to
 * ViewService.addEvent. Each incoming page is reported at once as model 1. When a later page
 * arrives, the first cached page whose start time precedes the new page's creation is reported as
 * model 2, with a stay time up to that creation, and is dropped. A phase-1 leave activity event or
 * onLaunchEnd flushes every remaining page as model 2, using the supplied end time and timestamp.
 * The parent view name from the latest activity event is stamped onto every report.
 */
package com.welvilio.agent.view;

import com.welvilio.agent.activity.ActivityEvent;
import com.welvilio.agent.methodevent.MethodData;
import com.welvilio.agent.trace.ActivityTraceEvent;
import com.welvilio.agent.util.StringUtils;
import com.welvilio.sdk.agent.business.entity.EventBean;
import com.welvilio.sdk.agent.business.entity.ViewEventInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * WebView数据缓存管理
 */
public class ViewEventCache implements ViewEventListener {

    /**
     * Cap on cached pages; once 50 are held, addEvent drops the oldest before appending the new
     * one.
     */
    private static final long MAX_CACHE_SIZE = 50;

    private static int sDefaultType = 1;

    /**
     * Receives every report and resolves its timestamp; while null, reportEvent returns without
     * reporting.
     */
    private ViewService service;

    /**
     * Kept in insertion order, oldest first; iteration and check-then-modify steps lock the list
     * itself, as synchronizedList requires.
     */
    private List<H5EventData> events;

    /**
     * Overwritten by every activity event and copied into each report; null until the first
     * activity event arrives.
     */
    private String parentView;

    /**
     * constructor
     */
    ViewEventCache(ViewService service) {
        this.service = service;
        events = Collections.synchronizedList(new ArrayList<H5EventData>());
    }

    private ViewEventCache() {
    }

    @Override
    public final void onActivityEvent(ActivityEvent data) {
        // store parent View Name.
        parentView = data.getViewName();

        // Cached pages are flushed only on the leave method in phase 1; the event's elapsed
        // realtime becomes the end time for stay times and its timestamp becomes the event time.
        if (ActivityEvent.METHOD_LEAVE.equals(data.getMethodName())) {
            if (1 == data.getPhase()) {
                flushEvents(data.getElapsedRealtime(), data.getTimestamp());
            }
        }
    }

    @Override
    public final void onTraceEvent(ActivityTraceEvent data) {
        // pass
    }

    @Override
    public final void onCustomEvent(MethodData data) {
        // pass
    }

    /**
     * The new page is reported as model 1 before the cache is touched. Example: with cached pages
     * whose startTimeMs are 100 and 400 and a new page whose createTimeMs is 300, the loop first
     * hits the 100 page, reports it with a 200 ms stay before conversion and removes it; the 400
     * page stays cached.
     */
    @Override
    public final void addEvent(H5EventData data) {
        // report pos event.
        reportEvent(data, data, 1, 0, 0);

        synchronized (events) {
            // store current event
            if (events.isEmpty()) {
                events.add(data);
                return;
            }

            Iterator<H5EventData> iterator = events.iterator();
            while (iterator.hasNext()) {
                H5EventData old = iterator.next();
                // Only the first, oldest match is closed out; later cached pages that also started
                // earlier wait for another arrival or a flush.
                if (data.createTimeMs > old.startTimeMs) {
                    // report pre event.
                    reportEvent(old, data, 2, 0, 0);
                    iterator.remove();
                    break;
                }
            }

            // check size.
            if (events.size() >= MAX_CACHE_SIZE) {
                // Eviction discards the oldest page without reporting it.
                events.remove(0);
            }

            events.add(data);
        }
    }

    /**
     * For model 2, data is the page being described and data2 supplies the event time and the
     * stay-time reference; for model 1, data2 is the page itself. endTimeMs and stamp are 0 from
     * addEvent and are set only by flushEvents.
     */
    private void reportEvent(H5EventData data, H5EventData data2, int model, long endTimeMs, long stamp) {
        if (data2 == null || service == null) {
            return;
        }

        EventBean event = new EventBean();
        event.mEventType = EVENT_TYPE;
        // buildH5Event stores the negated ns value in timeStampMs, so a positive ns yields a
        // negative time that resolveTimestamp counts for later correction; a zero yields the
        // current timestamp.
        event.mEventTime = service.resolveTimestamp(data2.timeStampMs * 1000);
        // A nonzero stamp, passed only by a flush, replaces the resolved time.
        if (stamp != 0) {
            event.mEventTime = stamp;
        }
        event.mStateIndex = event.getStateIndex();
        event.uploadStateKey();

        ViewEventInfoBean info = new ViewEventInfoBean();
        info.mModel = model;
        info.mType = 1;
        info.mParentView = parentView;
        info.mIsSlow = false;

        if (model == 1) {
            info.mName = data2.url;
            info.mCorrelationId = data2.correlationId;
            info.mLoadTimeUs = data2.loadTimeUs;
        }
        if (model == 2 && data != null) {
            info.mName = data.url;
            info.mCorrelationId = data.correlationId;
            info.mLoadTimeUs = data.loadTimeUs;
            // By default the stay runs from this page's start to data2's creation.
            info.mStayTimeUs = StringUtils.toMicros(data2.createTimeMs - data.startTimeMs);
            // With an end time, as in a flush where data and data2 are the same page, the stay
            // runs from the page's start to the end time. If that converts to zero or less, for
            // example an end of 1200 against a start of 1300, it falls back to the span from
            // creation to the end time.
            if (endTimeMs > 0) {
                // first.
                long web = StringUtils.toMicros(endTimeMs - data2.startTimeMs);
                if (web <= 0) {
                    // second.
                    info.mStayTimeUs = StringUtils.toMicros(endTimeMs - data2.createTimeMs);
                } else {
                    info.mStayTimeUs = web;
                }
            }
        }
        info.isCustom = false;

        event.mEventInfo = info;

        service.addEvent(event);
    }

    final void clear() {
        // The emptiness check runs outside the lock; only the clear itself is locked.
        if (!events.isEmpty()) {
            synchronized (events) {
                events.clear();
            }
        }
    }

    /**
     * Checks emptiness before taking the lock and again inside it, so a clear between the two
     * checks simply ends the flush. Every cached page is reported as model 2 with the given end
     * time and stamp, and then the cache is emptied; clear re-enters the lock already held on this
     * thread.
     */
    private void flushEvents(long startStamp, long startActiveTimeStamp) {
        if (events.isEmpty()) {
            return;
        }

        synchronized (events) {
            if (events.isEmpty()) {
                return;
            }

            for (H5EventData data : events) {
                reportEvent(data, data, 2, startStamp, startActiveTimeStamp);
            }

            clear();
        }
    }

    /**
     * Flushes the cache the same way a phase-1 leave event does; ViewService calls this when it
     * takes events after a crash.
     */
    @Override
    public final void onLaunchEnd(long startStamp, long startActiveTimeStamp) {
        flushEvents(startStamp, startActiveTimeStamp);
    }

    /**
     * H5Event
     */
    static final class H5EventData {

        /**
         * id
         */
        String correlationId;

        /**
         * upload timestamp.
         */
        long timeStampMs;

        /**
         * createTime
         */
        long createTimeMs;

        /**
         * start timestamp.
         */
        long startTimeMs;

        /**
         * end timestamp.
         */
        private long endTimeMs;

        /**
         * lee
         */
        long loadTimeUs;

        /**
         * page url.
         */
        String url;

        @Override
        public final String toString() {
            return "H5EventData{" +
                    "mCorrelationId='" + correlationId + '\'' +
                    ", mTimeStampMs=" + timeStampMs +
                    ", mCreateTimeMs=" + createTimeMs +
                    ", mStartTimeMs=" + startTimeMs +
                    ", mEndTimeMs=" + endTimeMs +
                    ", mLoadTimeUs=" + loadTimeUs +
                    ", mUrl='" + url + '\'' +
                    '}';
        }
    }

    /**
     * Event type written into every report.
     */
    private static final String EVENT_TYPE = "view";
}

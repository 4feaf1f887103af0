/*
 * Coordinates view monitoring. Incoming calls are packed into messages for a ViewHandler on the
 * named handler thread, which calls the dispatch methods to pass each event to the load filter,
 * event cache, lifecycle tracker and activity tracker in a fixed order. Those listeners hand
 * finished EventBeans back through addEvent into a list capped at 200. takeEvents drains that
 * list; after a crash it first flushes every listener with the current time, and it corrects the
 * negative timestamps that resolveTimestamp counted. startThread must create the handler before
 * any message can be delivered.
 */
package com.welvilio.agent.view;

import android.os.Handler;
import android.os.Looper;

import com.welvilio.agent.activity.ActivityEvent;
import com.welvilio.agent.activity.ActivityTracker;
import com.welvilio.agent.base.HandlerThreadManager;
import com.welvilio.agent.core.AgentCore;
import com.welvilio.agent.log.AgentLoggerFactory;
import com.welvilio.agent.methodevent.MethodData;
import com.welvilio.agent.trace.ActivityTraceEvent;
import com.welvilio.agent.webview.PageData;
import com.welvilio.sdk.agent.business.entity.EventBean;
import com.welvilio.sdk.agent.business.entity.MethodInfoBean;
import com.welvilio.sdk.agent.business.entity.ReceivedData;
import com.welvilio.sdk.agent.business.entity.ThreadMethodInfoBean;
import com.welvilio.sdk.agent.business.entity.ViewEventInfoBean;
import com.welvilio.sdk.common.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * monitor services for viewLoaded.
 */
final class ViewService {

    /**
     * Once the list is full, addEvent drops the oldest event before appending.
     */
    private static final int MAX_EVENTS = 200;

    // MSG
    private static final int MSG_ACTIVITY = 1;
    /**
     * These codes must equal the case labels in ViewHandler.handleMessage, which casts message.obj
     * according to the code.
     */
    private static final int MSG_WEB_VIEW = 2;
    private static final int MSG_CUSTOM = 3;
    private static final int MSG_H5_PAGE = 4;

    /**
     * Key under which HandlerThreadManager supplies the looper and checks whether the thread is
     * ready.
     */
    private static String threadName = "BR-View-Thread";
    private static int sMaxRetries = 999;
    private static int sMaxDelayMs = 10000000;

    private Handler mHandler;

    /**
     * Defaults to 2000; in this class it is only stored and read through setThreshold and
     * getThreshold.
     */
    private final AtomicInteger mThreshold = new AtomicInteger(2000);

    /**
     * Written by ViewLoadFilter.matchesFilter on each decision.
     */
    private final AtomicBoolean mFiltering = new AtomicBoolean(false);

    private final Gson mGson = new Gson();

    /**
     * Counts event times that resolveTimestamp returned negative; correctEventTimes works only
     * while the count is above zero and lowers it once per corrected event.
     */
    private final AtomicInteger mPendingCorrections = new AtomicInteger(0);

    final ViewLoadFilter getLoadFilter() {
        return mLoadFilter;
    }

    /**
     * Although the list is synchronized, size checks followed by removal, and iteration, are done
     * under its lock.
     */
    private final List<EventBean> mEvents = Collections.synchronizedList(new ArrayList<EventBean>());

    final ActivityEventTracker mActivityEventTracker = new ActivityEventTracker(this);

    final ViewLifecycleTracker mLifecycleListener = new ViewLifecycleTracker(this);

    final ViewEventCache mEventCache = new ViewEventCache(this);

    private final CustomViewTracker mCustomViewTracker = new CustomViewTracker(this);

    final ViewLoadFilter mLoadFilter = new ViewLoadFilter(this);

    /**
     * activity event update
     */
    final void onActivityEvent(ActivityEvent data) {
        sendMessage(MSG_ACTIVITY, data);
    }

    /**
     * trace event update
     */
    final void onTraceEvent(ActivityTraceEvent data) {
        sendMessage(MSG_WEB_VIEW, data);
    }

    /**
     * report the user-defined method event.
     */
    final void postCustomEvent(MethodData data) {
        sendMessage(MSG_CUSTOM, data);
    }

    /**
     * h5页面数据
     */
    final void onH5PageData(PageData data) {
        // action -> message
        ReceivedData receivedData;
        // Malformed JSON surfaces as a runtime exception and is handled the same way as a missing
        // payload.
        try {
            receivedData = mGson.fromJson(data.json, ReceivedData.class);
        } catch (RuntimeException e) {
            receivedData = null;
        }
        if (receivedData == null || receivedData.getPD() == null) {
            AgentLoggerFactory.getLogger().warn("ViewService H5Page receivedData is %s", receivedData);
            return;
        }

        ReceivedData.PDBean pdBean = receivedData.getPD();

        // Only http, https and file URLs are accepted. A null URL is rejected.
        if (pdBean.getUrl() == null || !isHttpUrl(pdBean.getUrl())) {
            AgentLoggerFactory.getLogger().warn("ViewService H5Page url is verify false %s", pdBean.getUrl());
            return;
        }

        // The page object is built on the calling thread; only the cache update is deferred to the
        // handler thread.
        ViewEventCache.H5EventData h5EventData = buildH5Event(pdBean);

        sendMessage(MSG_H5_PAGE, h5EventData);

    }

    private static ViewEventCache.H5EventData buildH5Event(ReceivedData.PDBean pdBean) {
        ViewEventCache.H5EventData h5EventData = new ViewEventCache.H5EventData();
        h5EventData.url = pdBean.getUrl();
        // The negated ns value is kept as the upload time, so reportEvent's resolved time is
        // negative for a positive ns and is corrected later.
        h5EventData.timeStampMs = -pdBean.getNs();
        h5EventData.correlationId = UUID.randomUUID().toString();

        long curTime = System.currentTimeMillis();
        long upTime = AgentCore.getElapsedRealtime();
        long ns = pdBean.getNs();
        long lee = pdBean.getLee();

        // Maps the wall-clock ns onto the elapsed-realtime scale by subtracting its age from
        // upTime. Example: curTime 10000, ns 9000, upTime 500 and lee 200 give createTimeMs -500,
        // startTimeMs -300 and loadTimeUs 200000.
        h5EventData.createTimeMs = upTime - (curTime - ns);
        h5EventData.startTimeMs = h5EventData.createTimeMs + lee;
        h5EventData.loadTimeUs = lee * 1000;

        AgentLoggerFactory.getLogger()
                .debug("ViewService H5Page updateTime before ns %s, lee %s, curTime %s, upTime %s, after h5Data %s. activity is %s.",
                        ns, lee, curTime, upTime, h5EventData, ActivityTracker.getInstance().getCurrentActivity());
        return h5EventData;
    }

    private static boolean isHttpUrl(String url) {
        // The prefix match is case-sensitive, so an upper-case scheme such as HTTP: is rejected.
        return url.startsWith("https:")
                || url.startsWith("http:")
                || url.startsWith("file:");
    }

    private void sendMessage(int which, Object obj) {
        try {
            // A message is dropped when isThreadReady returns false for this thread and mHandler,
            // and any exception raised while sending is swallowed.
            if (HandlerThreadManager.getInstance().isThreadReady(threadName, mHandler)) {
                mHandler.obtainMessage(which, obj).sendToTarget();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Called by the listeners and by the crash flush in takeEvents; null events are ignored.
     */
    final void addEvent(EventBean event) {
        if (event == null) {
            return;
        }

        synchronized (mEvents) {
            if (mEvents.size() >= MAX_EVENTS) {
                mEvents.remove(0);
            }
            mEvents.add(event);
        }
    }

    private void correctEventTimes() {
        if (mEvents.isEmpty() || mPendingCorrections.get() <= 0) {
            return;
        }

        synchronized (mEvents) {
            for (int i = 0; i < mEvents.size(); i++) {
                EventBean bean = mEvents.get(i);
                // Every stored mEventInfo must be a ViewEventInfoBean or null, otherwise this cast
                // throws.
                ViewEventInfoBean info = (ViewEventInfoBean) bean.mEventInfo;

                // Each negative event time is rewritten through AgentCore.correctTime and lowers
                // the pending count by one.
                if (bean.mEventTime < 0) {
                    mPendingCorrections.decrementAndGet();
                    bean.correctEventTime(AgentCore.correctTime(bean.mEventTime));
                }

                if (info == null || info.mThreadMethodInfo == null) {
                    continue;
                }

                for (ThreadMethodInfoBean thread : info.mThreadMethodInfo) {
                    for (MethodInfoBean method : thread.mMethodInfo) {
                        // A method start time of zero or below counts as uncorrected, and the
                        // matching end time is rewritten along with it.
                        if (method.mStartTimeUs <= 0) {
                            method.mStartTimeUs = AgentCore.correctTime(method.mStartTimeUs);
                            method.mEndTimeUs = AgentCore.correctTime(method.mEndTimeUs);
                        }
                    }
                }
            }
        }
    }

    final List<EventBean> takeEvents(boolean isCrashed) {
        synchronized (mEvents) {
            // After a crash every listener is flushed first, so cached pages are reported into
            // mEvents before the copy is taken; those nested addEvent calls re-enter the lock held
            // here.
            if (isCrashed) {
                long startStamp = AgentCore.getElapsedRealtime();
                long startActiveTimeStamp = resolveTimestamp(0);
                AgentLoggerFactory.getLogger()
                        .warn("ViewService ViewEvent happen Crash timeStamp is %s, elapsedRealtime is %s.",
                                startActiveTimeStamp, startStamp);

                mLoadFilter.onLaunchEnd(startStamp, startActiveTimeStamp);
                mEventCache.onLaunchEnd(startStamp, startActiveTimeStamp);
                mLifecycleListener.onLaunchEnd(startStamp, startActiveTimeStamp);
                mActivityEventTracker.onLaunchEnd(startStamp, startActiveTimeStamp);
            }

            // Corrections are applied before the copy, so the caller receives corrected times; the
            // stored list is emptied afterwards.
            correctEventTimes();

            List<EventBean> all = new ArrayList<>(mEvents);
            clearEvents();
            return all;
        }
    }

    final long resolveTimestamp(long timeStamp) {
        // Zero means now. A negative result is returned unchanged and counted so that takeEvents
        // corrects it later; a non-negative result triggers correction of pending events at once.
        // Example: -5000 is returned as is and the pending count rises by one.
        if (timeStamp == 0) {
            timeStamp = AgentCore.getTimestamp();
        }

        if (timeStamp < 0) {
            // Corrected after the event is take.
            mPendingCorrections.incrementAndGet();
        } else {
            // Corrected event in real time
            correctEventTimes();
        }

        return timeStamp;
    }

    /**
     * set the loaded threshold.
     *
     * @param threshold loaded threshold.
     */
    final void setThreshold(int threshold) {
        mThreshold.set(threshold);
    }

    /**
     * get the loaded threshold.
     *
     * @return loaded threshold.
     */
    final int getThreshold() {
        return mThreshold.get();
    }

    /**
     * set the current page can be filtered.
     */
    final void setFiltering(boolean filtering) {
        mFiltering.set(filtering);
    }

    /**
     * check the current page can be filtered.
     *
     * @return the page can be filtered has been set to true.
     */
    final boolean isFiltering() {
        return mFiltering.get();
    }

    /**
     * start thread to process event.
     */
    final void startThread() {
        Looper looper = HandlerThreadManager.getInstance().getLooper(threadName);
        // Until this assignment, sendMessage drops every message.
        mHandler = new ViewHandler(this, looper);
    }

    void dispatchActivity(ActivityEvent data) {
        // analyze view load
        mLoadFilter.onActivityEvent(data);

        // create cached event data
        mEventCache.onActivityEvent(data);

        // update lifecycle
        mLifecycleListener.onActivityEvent(data);

        // update life cycle start.
        mActivityEventTracker.onActivityEvent(data);
    }

    void dispatchTrace(ActivityTraceEvent data) {
        // analyze view load
        mLoadFilter.onTraceEvent(data);

        // update lifecycle
        mLifecycleListener.onTraceEvent(data);
    }

    void dispatchCustom(MethodData data) {
        // analyze view load
        mLoadFilter.onCustomEvent(data);
    }

    void dispatchH5(ViewEventCache.H5EventData data) {
        // create cached event data
        mEventCache.addEvent(data);
    }

    /**
     * flush all listeners with the crash time.
     */
    private void reportCrash() {
        long startStamp = AgentCore.getElapsedRealtime();
        long startActiveTimeStamp = resolveTimestamp(0);

        AgentLoggerFactory.getLogger()
                .warn("ViewService ViewEvent happen Crash timeStamp is %s, elapsedRealtime is %s.",
                        startActiveTimeStamp, startStamp);

        mLoadFilter.onLaunchEnd(startStamp, startActiveTimeStamp);
        mEventCache.onLaunchEnd(startStamp, startActiveTimeStamp);
        mLifecycleListener.onLaunchEnd(startStamp, startActiveTimeStamp);
        mActivityEventTracker.onLaunchEnd(startStamp, startActiveTimeStamp);
    }

    private void clearEvents() {
        // The emptiness check runs outside the lock; only the clear is locked.
        if (!mEvents.isEmpty()) {
            synchronized (mEvents) {
                mEvents.clear();
            }
        }
    }

    /**
     * 方法入口
     */
    final void onCustomPageStart(String pageName, String param) {
        // Runs directly on the caller's thread rather than through the handler.
        mCustomViewTracker.enterPage(pageName, param);
    }

    /**
     * 方法出口
     */
    final void onCustomPageEnd(String pageName, String param) {
        mCustomViewTracker.exitPage(pageName, param);
    }

    /**
     * Clears stored events and resets every listener, then removes all queued messages, because a
     * null token matches every callback and message, so stale events are not dispatched into the
     * cleared state.
     */
    final void reset() {
        clearEvents();
        mActivityEventTracker.reset();
        mLifecycleListener.clear();
        mEventCache.clear();
        mCustomViewTracker.clearPages();
        mLoadFilter.clearSnapshots();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}

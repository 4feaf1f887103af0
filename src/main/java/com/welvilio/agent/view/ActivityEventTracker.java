/*
 * Turns one activity's lifecycle callbacks into "view" events for the ViewService. Start-phase
 * callbacks record the start time and lazily create a pending EventBean. The first end-phase
 * onResume records the resume time and uploads a model-1 load event. An end-phase onPause, or
 * onLaunchEnd, runs onTransitionSafe, which uploads a load event if one is still missing, then a
 * model-2 stay event, and then resets. The start time, resume time, correlation id and slow flag
 * are shared between the two events of a cycle.
 */
package com.welvilio.agent.view;

import com.welvilio.agent.core.AgentCore;
import com.welvilio.agent.activity.ActivityEvent;
import com.welvilio.agent.log.AgentLoggerFactory;
import com.welvilio.agent.methodevent.MethodData;
import com.welvilio.agent.trace.ActivityTraceEvent;
import com.welvilio.agent.util.StringUtils;
import com.welvilio.sdk.agent.business.entity.EventBean;
import com.welvilio.sdk.agent.business.entity.ViewEventInfoBean;

import java.util.UUID;

/**
 * Describe:页面事件上报
 */
public class ActivityEventTracker implements ViewEventListener {





    /**
     * Set by a slow model-1 upload and copied into the following model-2 event, so both carry the
     * flag until reset clears it.
     */
    private boolean isSlow;

    // 启动时间
    private long startTime;
    /**
     * Elapsed realtime of the first end-phase onResume, or of the transition when no resume
     * arrived; zero means the activity has not resumed yet.
     */
    private long resumeTime;
    // 状态
    private int state;
    private final ViewService reporter;
    /**
     * Generated on each model-1 upload and reused by the following model-2 event, so the load and
     * stay events of one cycle share it.
     */
    private String correlationId;
    private String viewName;
    /**
     * Created at the first start callback, so its event time reflects that moment; cleared after
     * each upload, so the stay event gets a fresh bean.
     */
    private EventBean pendingEvent;

    ActivityEventTracker(ViewService reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void onActivityEvent(ActivityEvent event) {
        // Recorded before the phase check, so even ignored phases update the name that later
        // uploads report.
        viewName = event.getViewName();
        switch (event.getPhase()) {
            case 0: // start phase
                onStartEvent(event);
                break;
            case 1: // end phase
                onEndEvent(event);
                break;
            default:
                break;
        }
    }

    private void onStartEvent(ActivityEvent event) {
        if (ActivityEvent.ON_CREATE.equals(event.getMethodName()) || ActivityEvent.ON_RESTART.equals(event.getMethodName()) || ActivityEvent.ON_START.equals(event.getMethodName()) || ActivityEvent.ON_RESUME.equals(event.getMethodName())) {
            // Of onCreate, onRestart, onStart and onResume, only the first one in a cycle counts,
            // until reset sets startTime back to zero. This sets state to 1, which lets a
            // transition synthesize a missing load event.
            if (startTime <= 0) {
                obtainEventBean(event.getTimestamp());
                startTime = event.getElapsedRealtime();
                state = 1;
            }
        } else if (ActivityEvent.ON_PAUSE.equals(event.getMethodName())) {
            // A start-phase onPause sets state to 2, so a later transition without a resume
            // uploads only the stay event, with no load event.
            state = 2;
        }
    }

    private void onEndEvent(ActivityEvent event) {
        // Only the first resume of a cycle uploads the load event; later resumes do nothing until
        // reset.
        if (ActivityEvent.ON_RESUME.equals(event.getMethodName()) && resumeTime <= 0) {//resume
            resumeTime = event.getElapsedRealtime();
            uploadEvent(event.getElapsedRealtime(), event.getTimestamp(), 1);
            return;
        }
        if (ActivityEvent.ON_PAUSE.equals(event.getMethodName())) {
            if (reporter != null) {
                reporter.getLoadFilter().clearSnapshots();
            }
            onTransitionSafe(event.getElapsedRealtime(), event.getTimestamp());
        }
    }

    /**
     * Returns the existing pending bean unchanged, so nanoTime matters only when a new bean is
     * created.
     */
    private EventBean obtainEventBean(long nanoTime) {
        if (pendingEvent == null) {
            pendingEvent = new EventBean();
            pendingEvent.mEventType = "view";
            if (reporter != null) {
                pendingEvent.mEventTime = reporter.resolveTimestamp(nanoTime);
            } else {
                pendingEvent.mEventTime = AgentCore.currentEventTime();
            }
            pendingEvent.mStateIndex = pendingEvent.getStateIndex();

        }
        return pendingEvent;
    }

    private void uploadEvent(long endTime, long eventTimeNs, int model) {
        // Builds model 1 (load) or model 2 (stay) event info on the pending bean and hands it to
        // the reporter, then drops the bean.
        EventBean obtainEvent = obtainEventBean(eventTimeNs);

        if (obtainEvent != null && reporter != null) {
            obtainEvent.uploadStateKey();
            ViewEventInfoBean eventInfo = new ViewEventInfoBean();
            eventInfo.mModel = model;
            eventInfo.mType = 2;//mobile android
            eventInfo.mName = viewName; //ActivityName
            eventInfo.isCustom = false;
            // The load time is a fixed 999 when either timestamp is zero; otherwise it is toMicros
            // of the resume time minus the start time.
            if(startTime==0||resumeTime==0){
                eventInfo.mLoadTimeUs=999;
            }else{
                eventInfo.mLoadTimeUs = StringUtils.toMicros(resumeTime - startTime);
            }
            obtainEvent.mEventInfo = eventInfo;
            eventInfo.mIsSlow = isSlow;
            if (eventInfo.mModel == 1) {
                correlationId = UUID.randomUUID().toString();
                // The load time is divided by 1000 before it is compared with the reporter's
                // threshold: 650000 gives 650, which counts as slow only if the threshold is below
                // 650.
                long threshold = eventInfo.mLoadTimeUs / 1000L;
                if (threshold > reporter.getThreshold() && startTime>0&&resumeTime>0&&reporter.getLoadFilter() != null) {
                    eventInfo.mIsSlow = true;
                    isSlow = true;
                    eventInfo.mThreadMethodInfo = reporter.getLoadFilter().filterSnapshots(startTime, resumeTime);
                }
            } else if (eventInfo.mModel == 2) {
                // Stay time runs from resume to endTime; when the transition synthesized the
                // resume at the same nanoTime, the difference is zero.
                eventInfo.mStayTimeUs = StringUtils.toMicros(endTime - resumeTime);
            }
            eventInfo.mCorrelationId = correlationId;

            AgentLoggerFactory.getLogger().debug("ViewService ActivityEvent ct %s st %s et %s name %s", startTime,resumeTime, endTime,viewName);
            reporter.addEvent(obtainEvent);
            pendingEvent = null;
        }
    }

    @Override
    public final void onLaunchEnd(long nanoTime, long eventTimeNs) {
        onTransitionSafe(nanoTime, eventTimeNs);
    }

    /**
     * Checks isIdle before and again inside the lock, which is taken on the class object and is
     * therefore shared by every instance. A second transition after reset returns early, so a
     * cycle is never uploaded twice.
     */
    private void onTransitionSafe(long nanoTime, long eventTimeNs) {
        if (isIdle()) {
            return;
        }
        synchronized (ActivityEventTracker.class) {
            if (isIdle()) {
                return;
            }
            if (resumeTime <= 0) {
                if (state == 1) {
                    resumeTime = nanoTime;
                    uploadEvent(nanoTime, eventTimeNs, 1);
                }
            }

            uploadEvent(nanoTime, eventTimeNs, 2);
            reset();
        }
    }

    /**
     * Idle means both times are zero, which holds before the first start callback and after each
     * reset.
     */
    private boolean isIdle() {
        return startTime == 0 && resumeTime == 0;
    }

    /**
     * Clears the times, the correlation id and the slow flag, and drops stored snapshots; state is
     * left unchanged.
     */
    final void reset() {
        startTime = 0;
        resumeTime = 0;
        correlationId = "";
        isSlow = false;
        if (reporter != null && reporter.getLoadFilter() != null) {
            reporter.getLoadFilter().clearSnapshots();
        }
        if (pendingEvent != null) {
            synchronized (ActivityEventTracker.class) {
                pendingEvent = null;
            }
        }
    }

    @Override
    public final void addEvent(ViewEventCache.H5EventData h5ViewInfo) {
    }

    @Override
    public final void onCustomEvent(MethodData methodData) {
    }

    @Override
    public final void onTraceEvent(ActivityTraceEvent activityTraceEvent) {
    }



}

/*
 * Detects hot launches, meaning an activity coming back to the foreground after the app spent at
 * least 30 seconds in the background, and builds one launch event for each. Lifecycle callbacks
 * and app-state changes arrive from LaunchManager on its launch thread, and they must come in this
 * order: background, then the onCreate or onStart begin, then foreground, then the onResume end.
 * Background and begin callbacks set the timestamps that the foreground check reads. The onResume
 * end then caches the event with the manager and clears all state, whether or not the launch was
 * hot.
 */
package com.welvilio.agent.launch;

import com.welvilio.agent.activity.ActivityEvent;
import com.welvilio.agent.core.AgentCore;
import com.welvilio.agent.log.AgentLoggerFactory;
import com.welvilio.agent.methodevent.MethodData;
import com.welvilio.agent.appstate.AppState;
import com.welvilio.agent.trace.ActivityTraceEvent;
import com.welvilio.agent.util.StringUtils;
import com.welvilio.sdk.agent.business.entity.EventBean;
import com.welvilio.sdk.agent.business.entity.LaunchEventInfoBean;

public class HotLaunchTracker implements LaunchListener {

	/**
	 * May be null; every use of it is guarded, and without it no event is cached.
	 */
	private final LaunchManager manager;
	/**
	 * Elapsed-realtime value of the last move to the background. Zero means there has been no
	 * background since the last reset.
	 */
	private long backgroundTime;
	/**
	 * Elapsed-realtime value of the first onCreate or onStart begin after a background. Zero means
	 * the launch has not started.
	 */
	private long launchStartTime;
	private volatile boolean hotLaunch;
	/**
	 * Slow limit compared against the load time after it is divided by 1000. A value of zero or
	 * less turns off slow detection.
	 */
	private volatile int slowThreshold;
	private EventBean event;

	/**
	 * Minimum time in the background for a return to count as hot. For example, background at
	 * 100000 and foreground at 140000 is a 40000 gap, so it is hot; foreground at 120000 is only
	 * 20000, so it is not.
	 */
	private static final int HOT_LAUNCH_THRESHOLD_MS = 30000;

	HotLaunchTracker(LaunchManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onActivityEvent(ActivityEvent activityRecord) {
		// State 0 is a method begin and state 1 is a method end. Only the first qualifying begin
		// after a background is used, because launchStartTime must still be zero.
		if ((0 == activityRecord.getState())) {
			if (backgroundTime > 0 && launchStartTime == 0 && (ActivityEvent.ON_CREATE.equals(activityRecord.getMethodName())
					|| ActivityEvent.ON_START.equals(activityRecord.getMethodName()))) {
				launchStartTime = activityRecord.getElapsedRealtime();
				// Stamps the event with the start's wall-clock time. Later calls to createEvent
				// reuse this event, so the start time is the one that is kept.
				createEvent(activityRecord.getTimestamp());
			}
		} else if ((1 == activityRecord.getState()) && ActivityEvent.ON_RESUME.equals(activityRecord.getMethodName())) {
			uploadHotLaunch(activityRecord.getElapsedRealtime(), activityRecord.getTimestamp());
			// Runs on every onResume end, so a launch that was not hot also clears the background
			// time and is not counted later.
			resetState();
		}
	}

	@Override
	public final void onAppState(AppState appState) {
		if (appState == AppState.BACKGROUND) {
			backgroundTime = AgentCore.elapsedRealtime();
		} else if (appState == AppState.FOREGROUND) {
			checkHotLaunch(AgentCore.elapsedRealtime());
		}
	}

	private void checkHotLaunch(long launchTime) {
		// Needs a launch start already recorded, so a foreground that arrives before any onCreate
		// or onStart begin never counts as hot.
		hotLaunch = ((launchStartTime > 0) && (backgroundTime > 0) && (launchTime - backgroundTime >= HOT_LAUNCH_THRESHOLD_MS));
		if (manager != null) {
			AgentLoggerFactory.getLogger().debug("LaunchService activity is %s, background time is %s isHotLaunch %s.",
					manager.activityName, launchTime - backgroundTime, hotLaunch);
		}
	}

	private EventBean createEvent(long eventStartTime) {
		// Reuses a pending event so that its start time is kept; uploadHotLaunch and resetState
		// are the only places that clear it.
		if (event == null) {
			event = new EventBean();
			event.mEventType = "launch";
			if (manager != null) {
				event.mEventTime = manager.correctTime(eventStartTime);
			} else {
				event.mEventTime = AgentCore.currentTime();
			}
			event.mStateIndex = event.getStateIndex();
		}
		return event;
	}

	private void uploadHotLaunch(long launchEnd, long launchEndTime) {
		if (!hotLaunch) {
			return;
		}
		// The event usually exists already from the launch start, so launchEndTime is used only
		// when no start created it.
		EventBean event = createEvent(launchEndTime);
		if ((event != null) && (manager != null)) {
			event.uploadStateKey();
			LaunchEventInfoBean eventInfo = new LaunchEventInfoBean();
			eventInfo.mType = LaunchEventInfoBean.LAUNCH_TYPE_HOT;
			eventInfo.mLoadTime = StringUtils.normalizeDuration(launchEnd - launchStartTime);
			event.mEventInfo = eventInfo;
			// Only a slow launch gets the thread snapshots taken between launch start and end.
			if (((eventInfo.mLoadTime / 1000) > slowThreshold) && (slowThreshold > 0)
					&& (manager.getStartupTracker() != null)) {
				eventInfo.mIsSlow = true;
				eventInfo.mThreadMethodInfo = manager.getStartupTracker().filterSnapshots(launchStartTime, launchEnd);
			} else {
				eventInfo.mIsSlow = false;
			}
			AgentLoggerFactory.getLogger().debug(
					"LaunchService HotEvent launch-start %s launch-end %s, loadtime-start-elapsedRealtime %s loadtime-end-elapsedRealtime %s, name %s",
					event.mEventTime, launchEndTime, launchStartTime, launchEnd, manager.activityName);
			// The manager keeps only the first cached event until takeEvent drains it, so a second
			// hot launch before then is dropped.
			manager.cacheEvent(event);
			this.event = null;
		}
	}

	@Override
	public final void onLaunchEnd(long launchEnd, long launchEndTime) {
		// Re-evaluated at the current time, for example when a crash ends the launch before the
		// foreground check has run.
		checkHotLaunch(AgentCore.elapsedRealtime());
		if(hotLaunch){
			uploadHotLaunch(launchEnd, launchEndTime);
		}
		resetState();
	}

	/**
	 * Called after each onResume end, each forced launch end and each manager reset.
	 */
	final void resetState() {
		launchStartTime = 0;
		backgroundTime = 0;
		hotLaunch = false;
		if (event != null) {
			synchronized (HotLaunchTracker.class) {
				event = null;
			}
		}
	}

	final void setSlowThreshold(int threshold) {
		slowThreshold = threshold;
	}

	@Override
	public final void onActivityEvent(LaunchRecord record) {
		// ignored
	}

	@Override
	public final void onAppInfoUpdate(MethodData methodInfo) {
		// ignored
	}

	@Override
	public final void onTraceEvent(ActivityTraceEvent event) {
		// ignored
	}

}

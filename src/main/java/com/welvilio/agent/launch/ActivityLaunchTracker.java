package com.welvilio.agent.launch;

import com.welvilio.agent.activity.ActivityEvent;
import com.welvilio.agent.appstate.AppState;
import com.welvilio.agent.methodevent.MethodData;
import com.welvilio.agent.log.AgentLoggerFactory;
import com.welvilio.agent.trace.ActivityTraceEvent;
import com.welvilio.agent.util.StringUtils;
import com.welvilio.sdk.agent.business.entity.EventBean;
import com.welvilio.sdk.agent.business.entity.LaunchEventInfoBean;

/**
 * Measures the cold launch, once per process: from the first launch record (the application
 * starting) to the end of the first activity's onResume, on the elapsed-realtime clock.
 */
final class ActivityLaunchTracker implements LaunchListener {

	private final LaunchManager manager;
	private long launchStartTime;
	private long launchEventTime;
	private boolean reported;
	private volatile int pendingThreshold;
	private int slowThreshold;

	ActivityLaunchTracker(LaunchManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onActivityEvent(LaunchRecord record) {
		// Only the first record after a reset sets the start; later ones are ignored.
		if (!reported && launchStartTime == 0) {
			launchStartTime = record.getElapsedRealtime();
			launchEventTime = record.getTimestamp();
		}
	}

	@Override
	public final void onActivityEvent(ActivityEvent event) {
		// State 1 of onResume is its end. The first such event after a start reports the launch.
		if (!reported && launchStartTime > 0 && event.getState() == 1 && ActivityEvent.ON_RESUME.equals(event.getMethodName())) {
			report(event.getElapsedRealtime());
		}
	}

	@Override
	public final void onTraceEvent(ActivityTraceEvent event) {
		// ignored
	}

	@Override
	public final void onAppInfoUpdate(MethodData methodInfo) {
		// ignored
	}

	@Override
	public final void onAppState(AppState appState) {
		// ignored
	}

	/**
	 * A crash before the first page resumed ends the cold launch at the crash.
	 */
	@Override
	public final void onLaunchEnd(long launchEnd, long launchEndTime) {
		if (!reported && launchStartTime > 0) {
			report(launchEnd);
		}
	}

	private void report(long launchEnd) {
		// Set first, so a launch is reported at most once per reset.
		reported = true;
		EventBean event = new EventBean();
		event.mEventType = "launch";
		event.mEventTime = manager.correctTime(launchEventTime);
		event.mStateIndex = event.getStateIndex();
		event.uploadStateKey();
		LaunchEventInfoBean eventInfo = new LaunchEventInfoBean();
		eventInfo.mType = LaunchEventInfoBean.LAUNCH_TYPE_COLD;
		// For example, 1234 ms becomes 1234000 µs.
		eventInfo.mLoadTime = StringUtils.normalizeDuration(launchEnd - launchStartTime);
		// A threshold of 0 or less disables slow marking, as for hot launches.
		if (slowThreshold > 0 && launchEnd - launchStartTime > slowThreshold) {
			eventInfo.mIsSlow = true;
			// Startup snapshots are attached only to slow launches, limited to the launch's own
			// time span.
			eventInfo.mThreadMethodInfo = manager.getStartupTracker().filterSnapshots(launchStartTime, launchEnd);
		}
		event.mEventInfo = eventInfo;
		AgentLoggerFactory.getLogger().debug("LaunchService ColdEvent launch-start %s launch-end %s, name %s",
				launchStartTime, launchEnd, manager.activityName);
		manager.cacheEvent(event);
	}

	final void reset() {
		// Clearing the start lets the next launch record begin a new measurement.
		launchStartTime = 0;
		launchEventTime = 0;
		reported = false;
	}

	/**
	 * The new threshold takes effect in onThresholdChanged, on the launch thread.
	 */
	final void setSlowThreshold(int threshold) {
		pendingThreshold = threshold;
	}

	final void onThresholdChanged() {
		// Read here on the launch thread. The volatile pending value carries the new threshold
		// across threads.
		slowThreshold = pendingThreshold;
	}
}

/*
 * Gathers launch signals from any thread, wraps them as messages and posts them to a dedicated
 * handler thread. On that thread each input goes to the startup, activity and hot-launch trackers
 * in a fixed order. The trackers hand finished events back through cacheEvent into a single slot.
 * takeEvent empties that slot, first ending any launch still open when a crash is reported and
 * fixing negative timestamps. initHandler must run before any dispatch, or messages are dropped.
 */
package com.welvilio.agent.launch;

import android.os.Handler;
import android.os.Looper;

import com.welvilio.agent.activity.ActivityEvent;
import com.welvilio.agent.base.HandlerThreadManager;
import com.welvilio.agent.core.AgentCore;
import com.welvilio.agent.data.BaseData;
import com.welvilio.agent.log.AgentLoggerFactory;
import com.welvilio.agent.methodevent.MethodData;
import com.welvilio.agent.appstate.AppState;
import com.welvilio.agent.sync.LaunchLock;
import com.welvilio.agent.trace.ActivityTraceEvent;
import com.welvilio.agent.util.StringUtils;
import com.welvilio.sdk.agent.business.entity.EventBean;
import com.welvilio.sdk.agent.business.entity.LaunchEventInfoBean;
import com.welvilio.sdk.agent.business.entity.MethodInfoBean;
import com.welvilio.sdk.agent.business.entity.ThreadMethodInfoBean;

import java.util.concurrent.atomic.AtomicInteger;

class LaunchManager {

	/**
	 * The message codes must match the switch in LaunchHandler.
	 */
	private static final int MSG_RECORD = 1;// 消息类型Record

	private static final int MSG_ACTIVITY = 2;// 消息类型ActivityEvent

	private static final int MSG_COMPONENT = 3;// 消息类型ComponentEvent

	private static final int MSG_APP_INFO = 4;

	private static final int MSG_CLEAR = 5;

	/**
	 * Key used both to fetch the looper and to check that the thread is ready.
	 */
	private static String threadName = "BR-Launch-Thread";

	private Handler handler;

	/**
	 * One-slot cache of the finished launch event. The first event wins until takeEvent clears the
	 * slot.
	 */
	private EventBean event;
	/**
	 * Counts event times that were negative when passed to correctTime and still wait for
	 * fixEventTimes.
	 */
	private final AtomicInteger pendingCount = new AtomicInteger(0);

	final ActivityLaunchTracker activityTracker;
	final HotLaunchTracker hotLaunchTracker;
	final LaunchService startupTracker;

	String launchName;

	String activityName;

	LaunchManager() {
		this.activityTracker = new ActivityLaunchTracker(this);
		this.hotLaunchTracker = new HotLaunchTracker(this);
		this.startupTracker = new LaunchService(this);
	}

	final void startLaunch(String launchApp, long cpuTime, long startTime, long endTime, long uploadTime,
												 String stage) {
		launchName = launchApp;
		sendRecord(stage, 0, cpuTime, startTime, endTime, uploadTime);
	}

	final void beginAttach() {
		sendRecord("attachBaseContext", 1, AgentCore.elapsedRealtime(), AgentCore.currentTime(), 0, 0);
	}

	final void beginLaunch(String app) {
		launchName = app;
		sendRecord(ActivityEvent.ON_CREATE, 0, AgentCore.elapsedRealtime(), AgentCore.currentTime(), 0, 0);
	}

	final void endLaunch() {
		sendRecord(ActivityEvent.ON_CREATE, 1, AgentCore.elapsedRealtime(), AgentCore.currentTime(), 0, 0);
	}

	final void dispatchActivityEvent(ActivityEvent activityEvent) {
		sendMessage(MSG_ACTIVITY, activityEvent);
	}

	final void dispatchTraceEvent(ActivityTraceEvent componentEvent) {
		sendMessage(MSG_COMPONENT, componentEvent);
	}

	final void dispatchAppInfo(MethodData info) {
		sendMessage(MSG_APP_INFO, info);
	}

	private void sendRecord(String methodName, int state, long cpuTime, long startTime, long endTime, long uploadTime) {
		LaunchRecord record = new LaunchRecord();
		record.setLaunchName(launchName);
		record.setMethodName(methodName);
		record.setElapsedRealtime(cpuTime);
		record.setTimestamp(startTime);
		record.setState(state);
		// Thread details and the main-thread flag are taken here, on the caller's thread, because
		// the record is handled later on the launch thread.
		record.setThreadId(String.valueOf(Thread.currentThread().getId()));
		record.setThreadName(Thread.currentThread().getName());
		record.setType(0);
		record.setMainThread((Looper.myLooper() == Looper.getMainLooper()));
		record.setEndTime(endTime);
		record.setUploadTime(uploadTime);
		sendMessage(MSG_RECORD, record);
	}

	private void sendMessage(int messageType, BaseData baseData) {
		try {
			// Sends only when isThreadReady accepts the handler; if it does not, or sending
			// throws, the input is dropped without notice.
			if (HandlerThreadManager.getInstance().isThreadReady(threadName, handler)) {
				handler.obtainMessage(messageType, baseData).sendToTarget();
			}
		} catch (Exception e) {
			return;
		}
	}

	final void cacheEvent(EventBean event) {
		synchronized (LaunchLock.class) {
			if (this.event == null) {
				this.event = event;
			}
		}
	}

	final EventBean takeEvent(boolean isCrash) {
		EventBean event = null;
		synchronized (LaunchLock.class) {
			// Ending the trackers first lets any event they finish reach the slot before it is
			// read.
			if (isCrash) {
				handleCrash();
			}
			fixEventTimes();
			event = this.event;
			clearEvent();
		}
		return event;
	}

	// Negative times are not corrected yet; they are counted and fixed later in fixEventTimes.
	final long correctTime(long eventTime) {
		// Zero stands for "now": for example, handleCrash passes 0 and gets the current wall-clock
		// time.
		if (0 == eventTime) {
			eventTime = AgentCore.currentTime();
		}
		if (eventTime < 0) {
			pendingCount.incrementAndGet();
		} else {
			fixEventTimes();
		}
		return eventTime;
	}

	private void fixEventTimes() {
		// The quick check outside the lock skips the work when nothing is cached or nothing is
		// pending; the cached event is checked again under the lock.
		if (null == event || pendingCount.get() <= 0) {
			return;
		}
		synchronized (LaunchManager.class) {
			if (null == event) {
				return;
			}
			// Only a negative event time uses up one pending count.
			if (event.mEventTime < 0) {
				pendingCount.decrementAndGet();
				event.correctEventTime(AgentCore.correctTime(event.mEventTime));
			}
			LaunchEventInfoBean eventInfoBean = (LaunchEventInfoBean) event.mEventInfo;
			if (null == eventInfoBean || null == eventInfoBean.mThreadMethodInfo) {
				return;
			}
			for (ThreadMethodInfoBean threadMethodInfo : eventInfoBean.mThreadMethodInfo) {
				for (MethodInfoBean methodInfo : threadMethodInfo.mMethodInfo) {
					// A method time of zero or less is converted with AgentCore.correctTime, in
					// the same way as the event time.
					if (methodInfo.mStartTimeUs <= 0) {
						methodInfo.mStartTimeUs = AgentCore.correctTime(methodInfo.mStartTimeUs);
						methodInfo.mEndTimeUs = AgentCore.correctTime(methodInfo.mEndTimeUs);
					}
				}
			}
		}
	}

	final boolean isLaunchStarted() {
		if (startupTracker.launchActive.get()) {
			return true;
		}
		return false;
	}

	final boolean isLaunchFinished() {
		if (startupTracker.viewLoadEnded.get()) {
			return true;
		}
		return false;
	}

	final void initHandler() {
		Looper looper = HandlerThreadManager.getInstance().getLooper(threadName);
		handler = new LaunchHandler(this, looper);
	}

	final LaunchService getStartupTracker() {
		return (startupTracker);
	}

	final void handleRecord(LaunchRecord record) {
		startupTracker.onActivityEvent(record);
		activityTracker.onActivityEvent(record);
	}

	final void handleActivityEvent(ActivityEvent activityEvent) {
		// Saved before the trackers run so that their log lines can name the current activity.
		activityName = activityEvent.getActivityName();
		startupTracker.onActivityEvent(activityEvent);
		activityTracker.onActivityEvent(activityEvent);
		hotLaunchTracker.onActivityEvent(activityEvent);
	}

	final void handleTraceEvent(ActivityTraceEvent componentEvent) {
		startupTracker.onTraceEvent(componentEvent);
		activityTracker.onTraceEvent(componentEvent);
		hotLaunchTracker.onTraceEvent(componentEvent);
	}

	final void handleAppInfo(MethodData info) {
		// App info without a name takes the name from the last startLaunch or beginLaunch.
		if (StringUtils.isEmpty(info.getName())) {
			info.setName(launchName);
		}
		startupTracker.onAppInfoUpdate(info);
		activityTracker.onAppInfoUpdate(info);
		hotLaunchTracker.onAppInfoUpdate(info);
	}

	public final void dispatchAppState(final AppState appState) {
		// Posted to the launch thread, after the lifecycle events queued before it, as all other input is.
		if (handler != null) handler.post(new Runnable() { public void run() { hotLaunchTracker.onAppState(appState); } });
	}

	private void handleCrash() {
		// Elapsed and wall-clock end times are both captured now and passed to each tracker.
		long launchEnd = AgentCore.elapsedRealtime();
		long launchEndTime = correctTime(0);
		AgentLoggerFactory.getLogger().debug("LaunchService LaunchEvent happen Crash timeStamp is %s, elapsedRealtime is %s.",
				launchEndTime, launchEnd);
		startupTracker.onLaunchEnd(launchEnd, launchEndTime);
		activityTracker.onLaunchEnd(launchEnd, launchEndTime);
		hotLaunchTracker.onLaunchEnd(launchEnd, launchEndTime);
	}

	private void clearEvent() {
		if (null != event) {
			synchronized (LaunchLock.class) {
				event = null;
			}
		}
	}

	final void reset() {
		clearEvent();
		activityTracker.reset();
		hotLaunchTracker.resetState();
		startupTracker.clearSnapshots();
		if (handler != null) {
			// Removes messages still queued so that input from before the reset does not reach the
			// cleared trackers.
			handler.removeCallbacksAndMessages(null);
		}
	}

	final void setThreshold(int threshold) {
		activityTracker.setSlowThreshold(threshold);
		// The threshold is stored at once; the re-evaluation then runs on the launch thread, after
		// input that was queued earlier.
		sendMessage(MSG_CLEAR, null);
	}

	final void setHotThreshold(int hotThreshold) {
		hotLaunchTracker.setSlowThreshold(hotThreshold);
	}

}

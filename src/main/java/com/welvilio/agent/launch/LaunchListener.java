/*
 * Callbacks that LaunchManager passes to each of its launch trackers on the launch thread,
 * covering raw records, lifecycle events, traces, app info, app state and a forced end.
 */
package com.welvilio.agent.launch;

import com.welvilio.agent.activity.ActivityEvent;
import com.welvilio.agent.methodevent.MethodData;
import com.welvilio.agent.appstate.AppState;
import com.welvilio.agent.trace.ActivityTraceEvent;

public interface  LaunchListener {
	
	void onActivityEvent(LaunchRecord record);

	void onActivityEvent(ActivityEvent event);

	void onTraceEvent(ActivityTraceEvent event);

	void onAppInfoUpdate(MethodData methodInfo);

	void onAppState(AppState appState);

	void onLaunchEnd(long launchEnd, long launchEndTime);
	
}

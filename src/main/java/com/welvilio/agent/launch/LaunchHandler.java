/*
 * Runs on the launch thread's looper and turns each message code into a LaunchManager handler
 * call. Codes 1 to 4 carry data in msg.obj; a message without an object is skipped.
 */
package com.welvilio.agent.launch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welvilio.agent.activity.ActivityEvent;
import com.welvilio.agent.methodevent.MethodData;
import com.welvilio.agent.trace.ActivityTraceEvent;

final class LaunchHandler extends Handler {

	private LaunchManager manager;

	LaunchHandler(LaunchManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		Object obj = msg.obj;
		switch (msg.what) {
			// Each cast relies on the sender pairing the code with the matching type, as
			// LaunchManager's dispatch methods do.
			case 1:
				if (obj != null) {
					manager.handleRecord((LaunchRecord) obj);
				}
				break;
			case 2:
				if (obj != null) {
					manager.handleActivityEvent((ActivityEvent) obj);
				}
				break;
			case 3:
				if (obj != null) {
					manager.handleTraceEvent((ActivityTraceEvent) obj);
				}
				break;
			case 4:
				if (obj != null) {
					manager.handleAppInfo((MethodData) obj);
				}
				break;
			case 5:
				// Code 5 carries no object; it tells the activity tracker to re-evaluate after a
				// threshold change.
				if (null != manager.activityTracker) {
					manager.activityTracker.onThresholdChanged();
				}
				break;
			default:
				break;
		}
	}
}

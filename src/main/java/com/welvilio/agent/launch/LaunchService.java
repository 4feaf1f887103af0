/*
 * Collects launch-time method snapshots by forwarding launch records, app-info method events,
 * trace events and activity events into the inherited onMethodEvent. Start and end method events,
 * checked by type and name, set and then reset two launch flags. matchesFilter decides per item
 * from the launch manager's started and finished state. Readers take the collected snapshots
 * through getThreadMethodInfos or filterSnapshots, both of which clear them after reading, and
 * offsetTimes can shift all stored timestamps first.
 */
package com.welvilio.agent.launch;

import com.welvilio.agent.activity.ActivityEvent;
import com.welvilio.agent.appstate.AppState;
import com.welvilio.agent.base.BaseSnapshot;
import com.welvilio.agent.data.BaseData;
import com.welvilio.agent.methodevent.MethodData;
import com.welvilio.agent.trace.ActivityTraceEvent;
import com.welvilio.sdk.agent.business.entity.MethodInfoBean;
import com.welvilio.sdk.agent.business.entity.ThreadMethodInfoBean;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LaunchService extends BaseSnapshot implements LaunchListener {
    private final LaunchManager stateProvider;

    /**
     * Set by any launch record and cleared, together with launchActive, when the end method event
     * arrives.
     */
    AtomicBoolean viewLoadEnded = new AtomicBoolean(false);
    AtomicBoolean launchActive = new AtomicBoolean(false);

    LaunchService(LaunchManager launchManager) {
        this.stateProvider = launchManager;
    }

    @Override
    public final void onActivityEvent(LaunchRecord activityEventInfo) {
        this.viewLoadEnded.set(true);
        onMethodEvent(activityEventInfo);

    }

    @Override
    public final void onAppInfoUpdate(MethodData launchInfo) {
        if (this.stateProvider != null) {
            // Only a type 0 event named START_NAME marks the launch active, and only when a launch
            // manager is present.
            if (launchInfo.getType() == 0 && MethodData.START_NAME.equals(launchInfo.getName())) {
                this.launchActive.set(true);
            }

        }
        onMethodEvent(launchInfo);
        // The reset runs after forwarding, so the end event itself is recorded while both flags
        // still show the launch as active.
        if ((this.stateProvider != null) && (launchInfo.getType() == 1) && MethodData.END_NAME.equals(launchInfo.getName())) {
            this.viewLoadEnded.set(false);
            this.launchActive.set(false);
        }
    }

    @Override
    public final void onTraceEvent(ActivityTraceEvent viewTraceInfo) {
        onMethodEvent(viewTraceInfo);
    }

    /**
     * App state changes record nothing.
     */
    @Override
    public final void onAppState(AppState stateEvent) {

    }

    @Override
    public final void onActivityEvent(ActivityEvent methodCallInfo) {
        onMethodEvent(methodCallInfo);
    }

    @Override
    public final void onLaunchEnd(long launchEnd, long launchEndTime) {
        super.onLaunchEnd(launchEnd, launchEndTime);
    }

    @Override
    protected final boolean matchesFilter(BaseData item) {
        // Once the manager reports the launch started or finished, items are rejected; with no
        // manager every item passes and is logged.
        if (this.stateProvider != null && (this.stateProvider.isLaunchStarted() || this.stateProvider.isLaunchFinished())) {
            return false;
        }
        com.welvilio.agent.log.AgentLog.getInstance().log("LaunchService isViewLoadEnd filter data is %s", item);
        return true;
    }

    /**
     * Returns early without locking when no threads are stored; otherwise it walks every method
     * under the map's lock.
     */
    final void offsetTimes(long offsetMicros) {
        if (this.threadMethodInfos.isEmpty()) {
            return;
        }
        synchronized (this.threadMethodInfos) {
            for (ThreadMethodInfoBean bean : this.threadMethodInfos.values()) {
                if ((bean != null) && (bean.mMethodInfo != null) && (!bean.mMethodInfo.isEmpty())) {
                    for (MethodInfoBean info : bean.mMethodInfo) {
                        if (info != null) {

                            // 按偏移量调整方法的起止时间戳
                            info.mStartTimeUs = ((info.mStartTimeUs > 0L) ? (info.mStartTimeUs += offsetMicros) : (info.mStartTimeUs -= offsetMicros));
                            // Positive times move forward and non-positive ones move further down:
                            // with offset 50, 1000 becomes 1050, 0 becomes -50 and -20 becomes
                            // -70.
                            info.mEndTimeUs = ((info.mEndTimeUs > 0L) ? (info.mEndTimeUs += offsetMicros) : (info.mEndTimeUs -= offsetMicros));
                        }
                    }
                }
            }
        }
    }


    @Override
    public final List<ThreadMethodInfoBean> getThreadMethodInfos() {
        List<ThreadMethodInfoBean> data = super.getThreadMethodInfos();
        // Clearing after taking the list means these snapshots are handed out once and not
        // returned again by a later call.
        clearSnapshots();
        return data;
    }

    @Override
    public final List<ThreadMethodInfoBean> filterSnapshots(long startMicros, long endMicros) {
        List<ThreadMethodInfoBean> list = super.filterSnapshots(startMicros, endMicros);
        clearSnapshots();
        return list;
    }
}

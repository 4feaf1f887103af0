package com.welvilio.agent.launch;

import com.welvilio.agent.data.BaseData;

/**
 * A step of the app's own start (attachBaseContext, Application.onCreate ...) that LaunchManager
 * hands to the trackers.
 */
public final class LaunchRecord extends BaseData {

    private String launchName;
    private long endTime;
    private long uploadTime;

    public void setLaunchName(String launchName) {
        this.launchName = launchName;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    @Override
    public String toString() {
        // methodName, methodStatus, methodTime and methodTimeStamp are inherited from BaseData.
        return "LaunchRecord{launchName='" + launchName + "', method='" + methodName + "', state=" + methodStatus
                + ", elapsed=" + methodTime + ", timestamp=" + methodTimeStamp + ", endTime=" + endTime + ", uploadTime=" + uploadTime + '}';
    }
}

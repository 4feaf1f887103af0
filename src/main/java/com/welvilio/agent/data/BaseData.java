package com.welvilio.agent.data;

/**
 * One method event of the instrumentation model: a method of a class entering (phase/state 0) or
 * leaving (phase/state 1) on a thread, stamped on both clocks. The realtime (elapsed, ms) is kept
 * in methodTime and the event time (µs, negative while pending) in methodTimeStamp. Several names
 * read the same field: getPhase/getState, getRealTimeMs/getElapsedRealtime, getTimeUs/getTimestamp
 * and getMethodType/getType.
 */
public abstract class BaseData {

    /**
     * Name of the app-info event that opens a launch (type 0) and of the one that closes it (type 1).
     */
    public static final String START_NAME = "launchStart";
    public static final String END_NAME = "launchEnd";

    /**
     * Subclasses read these fields directly, as ActivityEvent.toString does.
     */
    protected String activityName;
    protected String fragmentName;
    protected String methodName;
    /**
     * Event kind: ActivityTracker sets 0 for lifecycle methods, and ClickHook sets 5 for clicks.
     */
    protected int methodType;
    /**
     * 0 when the method is entered, 1 when it is left.
     */
    protected int methodStatus;
    /**
     * Milliseconds since boot. Only differences between two of these are meaningful, not the value
     * itself.
     */
    protected long methodTime;
    protected long methodTimeStamp;
    protected String threadId;
    protected String threadName;
    /**
     * The reporters set this by comparing the current Looper with the main one, so it is true only
     * on the main thread.
     */
    protected boolean isMain;
    protected String className;
    protected String targetClassName;
    protected String extraData;
    protected String name;

    public int getMethodType() {
        return methodType;
    }

    public int getType() {
        return methodType;
    }

    public void setType(int type) {
        this.methodType = type;
    }

    public int getPhase() {
        return methodStatus;
    }

    public int getState() {
        return methodStatus;
    }

    public void setState(int state) {
        this.methodStatus = state;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getTargetClassName() {
        return targetClassName;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getThreadName() {
        return threadName;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public boolean isMainThread() {
        return isMain;
    }

    public void setMainThread(boolean main) {
        this.isMain = main;
    }

    public long getRealTimeMs() {
        return methodTime;
    }

    public long getElapsedRealtime() {
        return methodTime;
    }

    public void setElapsedRealtime(long elapsedRealtime) {
        this.methodTime = elapsedRealtime;
    }

    /**
     * Returned as stored, so a pending event gives a negative value. Pass it through
     * AgentCore.correctTime before comparing times.
     */
    public long getTimeUs() {
        return methodTimeStamp;
    }

    public long getTimestamp() {
        return methodTimeStamp;
    }

    public void setTimestamp(long timestamp) {
        this.methodTimeStamp = timestamp;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

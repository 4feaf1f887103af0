/*
 * Carries one tracked method event, adding page and view context to the method timing and thread
 * fields it inherits from BaseData; callers fill it through setters and read it through getters or
 * toString.
 */
package com.welvilio.agent.methodevent;

import com.welvilio.agent.data.BaseData;

/**
 * 埋点数据实体类
 *
 */
public final class MethodData extends BaseData {

    //~ Instance fields ==================================================================

    private String url; // 加载的URL

    /**
     * Has a public setter but only a private getter, so outside code cannot read it back, and
     * toString leaves it out.
     */
    private String label;

    /**
     * Defaults to 0 when never set; like label, it can be set but not read from outside.
     */
    private int fragmentHashCode;

    private String viewId; // view的id

    private String extraMessage; // 扩展信息

    /**
     * Not part of the toString output.
     */
    private String tag;

    //~ Getter / Setter ==================================================================

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    private int getFragmentHashCode() {
        return this.fragmentHashCode;
    }

    public void setFragmentHashCode(int fragmentHashCode) {
        this.fragmentHashCode = fragmentHashCode;
    }

    public String getViewId() {
        return this.viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public String getExtraMessage() {
        return this.extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // String concatenation prints unset string fields as null and wraps string values in
        // single quotes; the inherited fields it reads must be visible to this subclass.
        return "MethodData{url='" + this.url + '\'' + ", fragmentHashCode=" + this.fragmentHashCode + ", viewId='" + this.viewId
                + '\'' + ", extraMessage='" + this.extraMessage + '\'' + ", activityName='" + this.activityName + '\'' + ", fragmentName='"
                + this.fragmentName + '\'' + ", methodName='" + this.methodName + '\'' + ", methodType=" + this.methodType + ", methodStatus=" + this.methodStatus
                + ", methodTime=" + this.methodTime + ", methodTimeStamp=" + this.methodTimeStamp + ", threadId=" + this.threadId + ", threadName='" + this.threadName
                + '\'' + ", isMain=" + this.isMain + '}';
    }
}

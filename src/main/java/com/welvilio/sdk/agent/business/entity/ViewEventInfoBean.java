package com.welvilio.sdk.agent.business.entity;

import java.util.List;

/**
 * A page load (mModel 1) or stay (mModel 2) of a native or custom page (mType 2) or an H5 page
 * (mType 1); times in µs. A load and its stay share mCorrelationId.
 */
public class ViewEventInfoBean {
    public int mModel;
    public int mType;
    public String mName;
    public boolean isCustom;
    public long mLoadTimeUs;
    public boolean mIsSlow;
    public List<ThreadMethodInfoBean> mThreadMethodInfo;
    /**
     * In µs; one second on the page is 1000000.
     */
    public long mStayTimeUs;
    /**
     * Equal on a load and its stay; the tests match a stay to its load by it.
     */
    public String mCorrelationId;
    public String mParam;
    public String mParentView;
}

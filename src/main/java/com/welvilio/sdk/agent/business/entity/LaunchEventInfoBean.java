package com.welvilio.sdk.agent.business.entity;

import java.util.List;

/**
 * A cold or hot launch, its duration (µs) and, when slow, the methods that ran meanwhile.
 */
public class LaunchEventInfoBean {
    public static final int LAUNCH_TYPE_COLD = 1;
    public static final int LAUNCH_TYPE_HOT = 2;

    public int mType;
    /**
     * In µs; the tests see 0 for a hot launch.
     */
    public long mLoadTime;
    public boolean mIsSlow;
    public List<ThreadMethodInfoBean> mThreadMethodInfo;
}

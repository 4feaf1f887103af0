package com.welvilio.sdk.agent.business.entity;

import java.util.List;

/**
 * The finished methods of one thread.
 */
public class ThreadMethodInfoBean {
    public boolean isMain;
    public String mId;
    public String mName;
    /**
     * Only this thread's methods; each carries both clocks.
     */
    public List<MethodInfoBean> mMethodInfo;
}

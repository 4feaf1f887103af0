/*
 * Base for modules whose events may carry negative timestamps until a real time is known.
 * fetchEventTime reads AgentCore.getEventTime and counts a negative result in pendingCount, and a
 * non-negative result instead triggers correction of earlier events. correctPendingEvents and
 * correctEvent rewrite negative mEventTime values in eventBeans through correctTime, which
 * decrements the count.
 */
package com.welvilio.agent.base;

import com.welvilio.agent.core.AgentConfig;
import com.welvilio.agent.core.AgentCore;
import com.welvilio.sdk.agent.business.entity.EventBean;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class TimedEventBase extends AgentModule {

    /**
     * 业务数据
     */
    protected List<EventBean> eventBeans;

    /**
     * 时间待修正的事件数
     */
    protected AtomicInteger pendingCount = new AtomicInteger(0);

    /**
     * 构造方法
     */
    public TimedEventBase(AgentConfig config) {
        super(config);
    }

    @Override
    public abstract boolean start();

    @Override
    public abstract boolean stop();

    /**
     * 获取事件时间，时间小于0时记录pending，否则修正所有pending的事件
     */
    protected long fetchEventTime() {
        long time = AgentCore.getEventTime();
        if (time < 0) {
            pendingCount.incrementAndGet();
        } else {
            //修正pending的事件
            correctPendingEvents();
        }
        return time;
    }

    /**
     * 修正pending数据的时间
     */
    protected final long correctTime(long eventTime) {
        // Each call lowers pendingCount by one, so it is meant only for times already counted as
        // pending.
        long correctTime = AgentCore.correctTime(eventTime);
        pendingCount.decrementAndGet();
        return correctTime;
    }

    /**
     * 修正所有的pending的事件
     */
    protected void correctPendingEvents() {
        if (pendingCount.get() > 0) {
            // Locks on this module while scanning eventBeans, and each negative time found costs
            // one decrement of pendingCount.
            synchronized (this) {
                long time;
                for (EventBean bean : eventBeans) {
                    time = bean.mEventTime;
                    //对于未被赋值的时间数据进行修正
                    if (time < 0) {
                        bean.correctEventTime(correctTime(time));
                    }
                }
            }
        }

    }

    /**
     * 对单个事件进行修正
     */
    protected final void correctEvent(EventBean bean) {
        // A null bean or one with a non-negative time is left unchanged, and pendingCount is not
        // touched.
        if (bean != null) {
            long time = bean.mEventTime;
            if (time < 0) {
                bean.correctEventTime(correctTime(time));
            }
        }
    }

}

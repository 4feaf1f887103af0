/*
 * Pairs start and end method events of type 5 into user action records and buffers them for
 * upload. A phase 0 event is cached in pendingActions under a key built from class, method and
 * thread id, plus target class and URL for ActivityTraceEvent. A later event with the same key
 * removes that start and passes it to recordAction, which appends an EventBean to eventBeans and
 * drops the oldest beyond 200. Negative event times are counted in pendingStateCount and rewritten
 * through AgentCore.correctTime once a non-negative time arrives or when drainEvents hands the
 * buffer out.
 */
package com.welvilio.agent.action;

import com.welvilio.agent.core.AgentCore;
import com.welvilio.agent.data.BaseData;
import com.welvilio.agent.log.AgentLogger;
import com.welvilio.agent.log.AgentLoggerFactory;
import com.welvilio.agent.methodevent.MethodData;
import com.welvilio.agent.trace.ActivityTraceEvent;
import com.welvilio.sdk.agent.business.entity.ActionEventInfoBean;
import com.welvilio.sdk.agent.business.entity.EventBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用户交互事件管理器，负责处理交互事件的记录与缓存
 */
public final class ActionEventManager {

    //日志句柄
    private static AgentLogger logger = AgentLoggerFactory.getLogger();
    /**
     * 时间待修正的事件数
     */
    private AtomicInteger pendingStateCount = new AtomicInteger(0);

    /**
     * 事件数据
     */
    private final List<EventBean> eventBeans = Collections.synchronizedList(new ArrayList<EventBean>());

    //缓存的开始事件 key: 类名 + 方法名 + 线程ID
    private final Map<String, BaseData> pendingActions = new ConcurrentHashMap<String, BaseData>();

    /**
     * 缓存的事件数据最大数量
     */
    private static final int MAX_EVENT_COUNT = 200;

    ActionEventManager() {
    }

    /**
     * 处理方法事件，决定是否记录为用户交互事件
     *
     * @param event 方法事件数据
     */
    final void handleEvent(MethodData event) {
        // 仅处理类型为5的交互事件
        if (event.getMethodType() != 5) {
            return;
        }
        // Phase 0 is treated as a start and every other phase value as an end, so both branches
        // must build the key the same way or no pair will ever match.
        if (event.getPhase() == 0) {
            // 方法开始：缓存事件等待结束事件
            if (event == null) {
                return;
            }
            String key;
            // 构造唯一Key：对于ActivityTraceEvent包含URL
            if ((Object) event instanceof ActivityTraceEvent) {
                // The parts are concatenated without separators, for example class A, target B,
                // URL u, method run and thread 7 give the key "ABurun7".
                key = event.getClassName() + event.getTargetClassName() + ((ActivityTraceEvent) (Object) event).getUrl() + event.getMethodName() + event.getThreadId();
            } else {
                key = event.getClassName() + event.getMethodName() + event.getThreadId();
            }
            // Holding the lock makes the containsKey check and the put one step, so two threads
            // cannot both see the key absent and both store.
            synchronized (pendingActions) {  // 同步访问pendingActions
                if (!pendingActions.containsKey(key)) {
                    pendingActions.put(key, event);  // 缓存开始事件
                }
            }
        } else {
            // 方法结束：匹配已缓存的开始事件
            if (event == null) {
                return;
            }
            String key;
            // 构造相同的唯一Key
            if ((Object) event instanceof ActivityTraceEvent) {
                key = event.getClassName() + event.getTargetClassName() + ((ActivityTraceEvent) (Object) event).getUrl() + event.getMethodName() + event.getThreadId();
            } else {
                key = event.getClassName() + event.getMethodName() + event.getThreadId();
            }
            // An end with no cached start is ignored and produces no record.
            BaseData obj = pendingActions.get(key);  // 查找缓存的开始事件
            if (null != obj) {
                synchronized (pendingActions) {  // 移除缓存
                    pendingActions.remove(key);
                }
                // The end event supplies only its real-time milliseconds, and every other field of
                // the record comes from the start event.
                recordAction((MethodData) obj, event.getRealTimeMs());  // 记录完整事件
            }
        }
    }

    /**
     * 记录完整的行为事件，计算加载时间并创建事件数据
     */
    private void recordAction(MethodData startEvent, long endTime) {
        // Nothing is stored unless endTime is strictly later than the start's real time, so a zero
        // or negative duration yields no bean.
        ActionEventInfoBean actionEventInfo = new ActionEventInfoBean();
        actionEventInfo.startTime = startEvent.getTimeUs(); //开始时间
        actionEventInfo.mType = 1; //行为类型
        actionEventInfo.mName = startEvent.getExtraData();//名称
        actionEventInfo.mViewName = startEvent.getClassName(); //行为事件的触发类名
        actionEventInfo.isCustom = false; //是否为自定义
        actionEventInfo.isSlow = false; //是否慢行为
        actionEventInfo.mInfo = startEvent.getMethodName() + "(" + startEvent.getExtraMessage() + "," + startEvent.getViewId() + ")";  //方法名及附加信息
        if (endTime > startEvent.getRealTimeMs()) {
            // The millisecond gap is multiplied by 1000, so a start at 1000 ms and an end at 1350
            // ms give 350000.
            actionEventInfo.mLoadTime = (endTime - startEvent.getRealTimeMs()) * 1000L;  //加载耗时
            EventBean eventBean = new EventBean();
            eventBean.mEventType = "action";
            eventBean.mEventTime = actionEventInfo.startTime;
            // A negative time only raises the pending count, while a non-negative one first
            // corrects earlier pending beans before this bean is added.
            if (eventBean.mEventTime < 0) {
                pendingStateCount.getAndIncrement();
            } else {
                //修正pending的事件
                if (pendingStateCount.get() > 0) {
                    correctPendingTimes();
                }
            }
            eventBean.mStateIndex = eventBean.getStateIndex();
            eventBean.uploadStateKey();
            eventBean.mEventInfo = actionEventInfo;
            synchronized (eventBeans) {
                //超过最大缓存数
                if (eventBeans.size() >= MAX_EVENT_COUNT) {
                    eventBeans.remove(0);
                }
                eventBeans.add(eventBean);
            }
            logger.info("eventBean :" + eventBean.toString());
        }
    }

    /**
     * 缓存方法开始事件，等待结束事件匹配
     *
     * @param methodData 方法开始事件
     */
    private void cachePendingEvent(BaseData methodData) {
        if (methodData == null) {
            return;
        }
        // Builds the same key as handleEvent and stores the start only if none is cached for that
        // key, under the pendingActions lock.
        String key;
        if (methodData instanceof ActivityTraceEvent) {
            key = methodData.getClassName() + methodData.getTargetClassName() + ((ActivityTraceEvent) methodData).getUrl() + methodData.getMethodName() + methodData.getThreadId();
        } else {
            key = methodData.getClassName() + methodData.getMethodName() + methodData.getThreadId();
        }
        synchronized (pendingActions) {
            if (!pendingActions.containsKey(key)) {
                pendingActions.put(key, methodData);
            }
        }
    }

    /**
     * 用方法结束事件匹配缓存的开始事件并记录
     *
     * @param methodData 方法结束事件
     */
    private void finishPendingEvent(BaseData methodData) {
        if (methodData == null) {
            return;
        }
        String key;
        if (methodData instanceof ActivityTraceEvent) {
            key = methodData.getClassName() + methodData.getTargetClassName() + ((ActivityTraceEvent) methodData).getUrl() + methodData.getMethodName() + methodData.getThreadId();
        } else {
            key = methodData.getClassName() + methodData.getMethodName() + methodData.getThreadId();
        }
        // Same end-side matching as handleEvent: the cached start is removed and recorded with
        // this event's real time as the end, and an unmatched end does nothing.
        BaseData obj = pendingActions.get(key);
        if (null != obj) {
            synchronized (pendingActions) {
                pendingActions.remove(key);
            }
            recordAction((MethodData) obj, methodData.getRealTimeMs());
        }
    }

    /**
     * Wraps a ready ActionEventInfoBean in an EventBean with the same pending-time handling and
     * 200-entry cap as recordAction, taking startTime as the event time.
     */
    private void addEvent(ActionEventInfoBean actionEventInfoBean) {
        EventBean eventBean = new EventBean();
        eventBean.mEventType = "action";
        eventBean.mEventTime = actionEventInfoBean.startTime;
        if (eventBean.mEventTime < 0) {
            pendingStateCount.getAndIncrement();
        } else {
            //修正pending的事件
            if (pendingStateCount.get() > 0) {
                correctPendingTimes();
            }
        }
        eventBean.mStateIndex = eventBean.getStateIndex();
        eventBean.uploadStateKey();
        eventBean.mEventInfo = actionEventInfoBean;
        synchronized (eventBeans) {
            //超过最大缓存数
            if (eventBeans.size() >= MAX_EVENT_COUNT) {
                eventBeans.remove(0);
            }
            eventBeans.add(eventBean);
        }
        logger.info("eventBean :" + eventBean.toString());
    }

    /**
     * 获取所有收集到的事件数据并清空缓存
     *
     * @param flush 是否先以当前时间结束一个未完成的事件
     * @return 事件数据列表
     */
    final List<EventBean> drainEvents(boolean flush) {
        // Only the first entry the map's iterator yields is recorded, ending at
        // AgentCore.currentTimeMs(), and that entry is not removed from pendingActions.
        if (flush) {// 处理第一个未完成事件
            synchronized (pendingActions) {
                Iterator<Map.Entry<String, BaseData>> itr = pendingActions.entrySet().iterator();
                if (itr.hasNext()) {
                    Map.Entry<String, BaseData> next = itr.next();
                    BaseData value = next.getValue();
                    if (value != null) {
                        // 以当前时间作为结束时间
                        recordAction((MethodData) value, AgentCore.currentTimeMs());
                    }
                }
            }
        }
        // Correction, copy and clear run under one lock on eventBeans, so a bean added
        // concurrently lands either in the returned copy or in the next drain.
        synchronized (eventBeans) {// 获取并清空事件列表
            //修正pending的事件
            if (pendingStateCount.get() > 0) {
                correctPendingTimes();
            }
            List<EventBean> beans = new ArrayList<EventBean>(eventBeans);
            eventBeans.clear();
            return beans;
        }
    }

    /**
     * Records the first pending start with the current time as its end, the same step as the flush
     * branch of drainEvents, leaving the entry in the map.
     */
    private void flushFirstPending() {
        synchronized (pendingActions) {
            Iterator<Map.Entry<String, BaseData>> itr = pendingActions.entrySet().iterator();
            if (itr.hasNext()) {
                Map.Entry<String, BaseData> next = itr.next();
                BaseData value = next.getValue();
                if (null != value) {
                    recordAction((MethodData) value, AgentCore.currentTimeMs());
                }
            }
        }
    }

    private static long toRealTime(long time) {
        return AgentCore.correctTime(time);
    }

    /**
     * 修正pending中的时间
     */
    private void correctPendingTimes() {
        synchronized (eventBeans) {
            long pendingTime;
            // Visits beans from the oldest on and rewrites only negative times; once
            // pendingStateCount reaches zero the loop stops, so later beans are not visited.
            for (EventBean bean : eventBeans) {
                //对于未被赋值的时间数据进行修正
                if (bean.mEventTime >= 0) {
                    continue;
                }
                pendingTime = bean.mEventTime;
                bean.correctEventTime(AgentCore.correctTime(pendingTime));
                pendingStateCount.getAndDecrement();
                if (!(pendingStateCount.get() > 0)) {
                    break;
                }
            }
        }
    }

    /**
     * 清空所有缓存事件
     */
    final void clearEvents() {
        // Only the collected beans are cleared, while pendingActions and pendingStateCount keep
        // their contents.
        if (null != eventBeans && eventBeans.size() > 0) {
            eventBeans.clear();
        }
    }
}

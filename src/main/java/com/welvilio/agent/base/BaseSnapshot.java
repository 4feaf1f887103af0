/*
 * Builds per-thread timelines of method calls by pairing start and end events. onMethodEvent, fed
 * by subclasses, caches phase 0 events in pendingMethods and on phase 1 turns the matching start
 * into a MethodInfoBean appended to that thread's entry in threadMethodInfos. onLaunchEnd closes
 * every start still open at one end time. getThreadMethodInfos and filterSnapshots read the
 * result, and clearSnapshots empties both maps.
 */
package com.welvilio.agent.base;

import android.os.Looper;

import com.welvilio.agent.data.BaseData;
import com.welvilio.agent.log.AgentLoggerFactory;
import com.welvilio.agent.methodevent.MethodData;
import com.welvilio.agent.trace.ActivityTraceEvent;
import com.welvilio.agent.util.StringUtils;
import com.welvilio.sdk.agent.business.entity.MethodInfoBean;
import com.welvilio.sdk.agent.business.entity.ThreadMethodInfoBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseSnapshot {

    //存储未结束的方法开始事件 key: 类名 + 方法名 + 线程ID
    private final Map<String, BaseData> pendingMethods = new ConcurrentHashMap<String, BaseData>();
    /**
     * Keyed by thread id string, and every change to a thread's method list happens in
     * addMethodInfo under a lock on this map.
     */
    protected final Map<String, ThreadMethodInfoBean> threadMethodInfos = new ConcurrentHashMap<String, ThreadMethodInfoBean>();

    /**
     * Limit used both for the number of threads held and for the records per thread.
     */
    private static final int MAX_METHOD_INFOS = 100;

    protected BaseSnapshot() {
    }

    protected final void onMethodEvent(BaseData event) {
        // A true result from matchesFilter means the event is skipped, so subclasses return true
        // for events they do not want.
        if (matchesFilter(event)) {
            return;
        }
        // Phase 0 caches a start and phase 1 closes it, while any other phase is ignored.
        switch (event.getPhase()) {
            case 0:
                cacheMethodStart(event);
                break;
            case 1:
                String key;
                if (event == null) {
                    return;
                }
                // The key must match the one cacheMethodStart built for the start, or the end
                // finds nothing.
                if (event instanceof ActivityTraceEvent) {
                    key = event.getClassName() + event.getTargetClassName() + ((ActivityTraceEvent) event).getUrl() + event.getMethodName() + event.getThreadId();
                } else {
                    key = event.getClassName() + event.getMethodName() + event.getThreadId();
                }
                BaseData pendObj = pendingMethods.get(key);
                if (null != pendObj) {
                    //缓存中移除
                    pendingMethods.remove(key);
                    // 根据耗时计算结束时间（微秒）
                    long endTimeUs = adjustTime(pendObj.getTimeUs(), StringUtils.msToUs(event.getRealTimeMs() - pendObj.getRealTimeMs()));
                    // The record takes the end event's real time and an end timeUs moved from the
                    // start's timeUs by the real-time gap passed through StringUtils.msToUs.
                    addMethodInfo(pendObj, event.getRealTimeMs(), endTimeUs);
                }
                break;
        }
    }

    private void cacheMethodStart(BaseData methodData) {
        if (methodData == null) {
            return;
        }
        // A start named recordLaunchTime is stored at once with its own real time and timeUs as
        // both start and end, and is never cached.
        if ("recordLaunchTime".equals(methodData.getMethodName())) {
            addMethodInfo(methodData, methodData.getRealTimeMs(), methodData.getTimeUs());
        } else {
            String key;
            if (methodData instanceof ActivityTraceEvent) {
                key = methodData.getClassName() + methodData.getTargetClassName() + ((ActivityTraceEvent) methodData).getUrl() + methodData.getMethodName() + methodData.getThreadId();
            } else {
                key = methodData.getClassName() + methodData.getMethodName() + methodData.getThreadId();
            }

            // Only the first start seen for a key is kept, and a later start with the same key
            // before its end is dropped.
            if (!pendingMethods.containsKey(key)) {
                pendingMethods.put(key, methodData);
            }
        }
    }

    /**
     * Same matching as the phase 1 branch of onMethodEvent: the cached start is removed and
     * recorded with this event's real time, and an unmatched end does nothing.
     */
    private void finishMethod(BaseData methodData) {
        if (methodData == null) {
            return;
        }
        String key;
        if (methodData instanceof ActivityTraceEvent) {
            key = methodData.getClassName() + methodData.getTargetClassName() + ((ActivityTraceEvent) methodData).getUrl() + methodData.getMethodName() + methodData.getThreadId();
        } else {
            key = methodData.getClassName() + methodData.getMethodName() + methodData.getThreadId();
        }
        BaseData obj = pendingMethods.get(key);
        if (null != obj) {
            pendingMethods.remove(key);
            // 根据耗时计算结束时间（微秒）
            long endTimeUs = adjustTime(obj.getTimeUs(), StringUtils.msToUs(methodData.getRealTimeMs() - obj.getRealTimeMs()));
            addMethodInfo(obj, methodData.getRealTimeMs(), endTimeUs);
        }
    }

    /**
     * Each open start is recorded with launchEnd as its end real time, its end timeUs derived from
     * the gap between launchEnd and its start real time, and then removed.
     */
    public void onLaunchEnd(long launchEnd, long launchEndTime) {
        if (!pendingMethods.isEmpty()) {
            synchronized (pendingMethods) {
                Iterator<Map.Entry<String, BaseData>> iterator = pendingMethods.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, BaseData> next = iterator.next();
                    if (next != null && next.getValue() != null) {
                        BaseData methodDBSessionData = next.getValue();
                        // 根据耗时计算结束时间（微秒）
                        long endTimeUs = adjustTime(methodDBSessionData.getTimeUs(), StringUtils.msToUs(launchEnd - methodDBSessionData.getRealTimeMs()));
                        addMethodInfo(methodDBSessionData, launchEnd, endTimeUs);
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * The thread entry is found or created and the record appended while holding the
     * threadMethodInfos lock, so two callers never change a list at the same time.
     */
    private void addMethodInfo(BaseData methodData, long endRealTimeMs, long endTimeUs) {
        String threadId = methodData.getThreadId();
        MethodInfoBean info = buildMethodInfo(methodData, endRealTimeMs, endTimeUs);
        synchronized (threadMethodInfos) {
            ThreadMethodInfoBean threadInfo = threadMethodInfos.get(threadId);
            if (threadInfo == null) {
                threadInfo = new ThreadMethodInfoBean();
                threadInfo.isMain = methodData.isMainThread();
                threadInfo.mId = methodData.getThreadId();
                threadInfo.mName = methodData.getThreadName();
                threadInfo.mMethodInfo = new ArrayList<MethodInfoBean>();
                // With 100 threads held, the first key the iterator yields is evicted unless it is
                // the main thread's id; then nothing is removed and the new thread is still added,
                // so the map can exceed 100.
                if (threadMethodInfos.size() >= MAX_METHOD_INFOS) {
                    // 如果是其他线程,直接移除第一个
                    String firstThreadId = threadMethodInfos.keySet().iterator().next();
                    long mainId = Looper.getMainLooper().getThread().getId();
                    if (firstThreadId != null && !firstThreadId.equals(String.valueOf(mainId))) {
                        threadMethodInfos.remove(firstThreadId);
                    }
                }
                threadMethodInfos.put(threadId, threadInfo);
            }
            if (threadInfo.mMethodInfo == null) {
                return;
            }
            // 达到上限时移除第一个类型不为0的方法
            if (threadInfo.mMethodInfo.size() >= MAX_METHOD_INFOS) {
                Iterator<MethodInfoBean> iterator = threadInfo.mMethodInfo.iterator();
                while (iterator.hasNext()) {
                    MethodInfoBean next = iterator.next();
                    if (next.mMethodType != 0) {
                        iterator.remove();
                        break;
                    }
                }
                // 没有可移除的方法时直接添加
            }
            threadInfo.mMethodInfo.add(info);
        }
    }

    /**
     * The name joins the simple name of the target class, or of the class when the target is
     * empty, to the method name with a slash.
     */
    private static MethodInfoBean buildMethodInfo(BaseData methodData, long endRealTimeMs, long endTimeUs) {
        MethodInfoBean methodInfo = new MethodInfoBean();
        methodInfo.mStartRealTimeMs = methodData.getRealTimeMs();
        methodInfo.mEndRealTimeMs = endRealTimeMs;
        methodInfo.mStartTimeUs = methodData.getTimeUs();
        methodInfo.mEndTimeUs = endTimeUs;
        if (!StringUtils.isEmpty(methodData.getTargetClassName())) {
            methodInfo.mName = StringUtils.getSimpleClassName(methodData.getTargetClassName()) + "/" + methodData.getMethodName();
        } else {
            methodInfo.mName = StringUtils.getSimpleClassName(methodData.getClassName()) + "/" + methodData.getMethodName();
        }
        methodInfo.mMethodType = methodData.getMethodType();
        // Type 1 records carry the URL in mParam, read through a cast of the event to MethodData.
        if (methodData.getMethodType() == 1) {
            methodInfo.mParam = ((MethodData) methodData).getUrl();
        }
        return methodInfo;
    }

    public List<ThreadMethodInfoBean> getThreadMethodInfos() {
        synchronized (threadMethodInfos) {
            // The list is new, but the ThreadMethodInfoBean objects in it are the same ones held
            // in the map.
            return new ArrayList<ThreadMethodInfoBean>(threadMethodInfos.values());
        }
    }

    /**
     * 根据时间区间过滤快照
     */
    public List<ThreadMethodInfoBean> filterSnapshots(long ct, long st) {
        // Keeps each method whose real-time span overlaps ct to st, and the four clauses cover
        // ending inside, lying inside, starting inside and spanning the window. With ct 100 and st
        // 200, spans 50 to 120 and 150 to 250 are kept, while 20 to 80 is dropped and logged.
        synchronized (threadMethodInfos) {
            List<ThreadMethodInfoBean> tmis = new ArrayList<>();
            for (ThreadMethodInfoBean tmi : threadMethodInfos.values()) {
                if (tmi != null && tmi.mMethodInfo != null && !tmi.mMethodInfo.isEmpty()) {
                    List<MethodInfoBean> applyMInfo = new ArrayList<>();
                    for (MethodInfoBean mi : tmi.mMethodInfo) {
                        long startTs = mi.mStartRealTimeMs;
                        long endTs = mi.mEndRealTimeMs;
                        if ((startTs <= ct && endTs >= ct && endTs <= st) ||
                                (startTs >= ct && endTs <= st) ||
                                (startTs <= st && endTs >= st && startTs >= ct) ||
                                (startTs <= ct && endTs >= st)) {
                            applyMInfo.add(mi);
                        } else {
                            AgentLoggerFactory.getLogger().debug("BaseSnapshot %s ThreadMethodInfo filter ct %s st %s mi %s.", this.getClass().getSimpleName(), ct, st, mi);
                        }
                    }
                    if (applyMInfo.size() > 0) {
                        // Only matching records are carried into a new bean, threads with no match
                        // are left out, and the stored beans keep their full lists.
                        ThreadMethodInfoBean applyTmi = new ThreadMethodInfoBean();
                        applyTmi.isMain = tmi.isMain;
                        applyTmi.mId = tmi.mId;
                        applyTmi.mName = tmi.mName;
                        applyTmi.mMethodInfo = applyMInfo;
                        tmis.add(applyTmi);
                    }
                }
            }
            return tmis;
        }
    }

    /**
     * Copies a thread entry's main flag, id and name into a new bean with the given method list
     * and appends it to the target list.
     */
    private static void addThreadSnapshot(List<ThreadMethodInfoBean> threadMethodInfo, ThreadMethodInfoBean threadSnapshot, List<MethodInfoBean> threadApply) {
        ThreadMethodInfoBean applyInfoBean = new ThreadMethodInfoBean();
        applyInfoBean.isMain = threadSnapshot.isMain;
        applyInfoBean.mId = threadSnapshot.mId;
        applyInfoBean.mName = threadSnapshot.mName;
        applyInfoBean.mMethodInfo = threadApply;
        threadMethodInfo.add(applyInfoBean);
    }

    /**
     * Subclasses decide which events onMethodEvent skips.
     */
    protected abstract boolean matchesFilter(BaseData event);

    /**
     * Each map is locked and cleared only when it is non-empty at the check.
     */
    public void clearSnapshots() {
        if (!pendingMethods.isEmpty()) {
            synchronized (pendingMethods) {
                pendingMethods.clear();
            }
        }
        if (!threadMethodInfos.isEmpty()) {
            synchronized (threadMethodInfos) {
                threadMethodInfos.clear();
            }
        }
    }

    // 起始时间为正时加上耗时，否则减去耗时
    private static long adjustTime(long startTime, long costTime) {
        // Start 5000 and cost 200 give 5200, while start -40 and cost 10 give -50; a start of
        // exactly 0 also takes the subtraction branch.
        return startTime > 0 ? startTime + costTime : startTime - costTime;
    }

}

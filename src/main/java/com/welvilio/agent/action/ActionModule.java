/*
 * Connects ActionEventManager to the agent module lifecycle. start registers this listener with
 * ServiceRegistry so monitored method events reach onMonitorEvent, which hands them to the
 * manager, and stop unregisters it and clears the buffered beans. drainEvents passes the collected
 * beans to the caller.
 */
package com.welvilio.agent.action;

import com.welvilio.agent.base.AgentModule;
import com.welvilio.agent.core.AgentConfig;
import com.welvilio.agent.methodevent.EventListener;
import com.welvilio.agent.methodevent.MethodData;
import com.welvilio.agent.methodevent.ServiceRegistry;
import com.welvilio.sdk.agent.business.entity.EventBean;

import java.util.List;

/**
 * 用户交互功能模块
 */
public final class ActionModule extends AgentModule implements EventListener {

    //事件管理器
    private ActionEventManager eventManager;

    //启动标示符
    private boolean started;

    //日志标识符
    private String tag = "action";

    /**
     * 构造函数，初始化交互事件管理器
     *
     * @param config 监控配置信息
     */
    public ActionModule(AgentConfig config) {
        super(config);
        eventManager = new ActionEventManager();
    }

    /**
     * 启动模块，注册服务并更新模块状态
     *
     * @return 启动成功返回true，已启动则返回false
     */
    @Override
    public final boolean start() {
        // STARTING is reported on every call, then ALREADY_STARTED if the flag is set, so a
        // repeated start neither registers twice nor returns true.
        updateState(tag, ModuleState.STARTING);  //标记为启动中
        if (started) {
            updateState(tag, ModuleState.ALREADY_STARTED);
            return false; //已启动则跳过
        }
        started = true;
        ServiceRegistry.getInstance().registerService(this); //注册事件监听服务
        updateState(tag, ModuleState.STARTED); //标记为初始化完成
        return true;
    }

    /**
     * 停止模块，注销服务并清空缓存
     *
     * @return 停止成功返回true
     */
    @Override
    public final boolean stop() {
        updateState(tag, ModuleState.STOPPING); //标记为停止中
        // The flag is not checked here and true is always returned, so a second stop unregisters
        // and clears again.
        started = false;
        ServiceRegistry.getInstance().unRegisterService(this); //注销服务
        eventManager.clearEvents(); //清空缓存事件
        updateState(tag, ModuleState.STOPPED); //标记为已卸载
        return true;
    }

    /**
     * 提取（排空）所有收集的事件数据
     *
     * @param aborted 是否先以当前时间结束未完成的事件
     * @return 事件数据列表
     */
    public final List<EventBean> drainEvents(boolean aborted) {
        // With aborted set, the manager first records one still-open action with the current time
        // as its end.
        return eventManager.drainEvents(aborted);
    }

    /**
     * 方法事件回调，接收所有被监控的方法事件
     *
     * @param event 方法事件数据
     */
    @Override
    public final void onMonitorEvent(MethodData event) {
        // Null events stop here, before handleEvent reads any of their fields.
        if (event == null) {
            return;
        }
        eventManager.handleEvent(event);
    }

}

package com.welvilio.sdk.agent;

import android.content.Context;

import com.welvilio.agent.core.Agent;
import com.welvilio.agent.log.AgentLoggerFactory;
import com.welvilio.agent.userinfo.UserInfoManager;
import com.welvilio.agent.view.ViewModule;
import com.welvilio.sdk.common.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The monitoring SDK's public API. start(Context) from Application.onCreate starts every module;
 * the other calls report what the app (or a page script, through the WebView bridges) tells. They
 * do nothing until the agent is started. Custom logs, events, metrics and exceptions are buffered
 * as events of those types and uploaded with the rest.
 */
public final class Welvilio {

    /**
     * Only static calls; nothing creates an instance.
     */
    private Welvilio() {
    }

    /**
     * Starts the agent: launch, page, action, device-state and frame monitoring, socket
     * monitoring where the platform allows it, and the uploads to the collector.
     */
    public static void start(Context context) {
        Agent.getInstance().start(context);
    }

    public static void setCustomLog(String info, String param) {
        // LinkedHashMap keeps insertion order, so the log line and the uploaded JSON list info
        // before param.
        Map<String, Object> log = new LinkedHashMap<String, Object>();
        log.put("info", info);
        log.put("param", param);
        report("customLog", log);
    }

    public static void setCustomLog(String info) {
        // The param is stored as null, and the default Gson leaves null values out of the upload.
        setCustomLog(info, null);
    }

    public static void setUserID(String userId) {
        // Before start the user id is dropped, not kept for later.
        if (Agent.getInstance().isEnabled()) {
            UserInfoManager.getInstance().setUserId(userId);
        }
    }

    /**
     * The map is kept as its JSON text.
     */
    public static void setExtraInfo(Map extraInfo) {
        if (Agent.getInstance().isEnabled()) {
            // A null map stays null instead of becoming the text "null" that Gson.toJson(null)
            // gives.
            UserInfoManager.getInstance().setExtraInfo(extraInfo == null ? null : new Gson().toJson(extraInfo));
        }
    }

    public static void setCustomEvent(String eventID, String name, String param) {
        Map<String, Object> event = new LinkedHashMap<String, Object>();
        event.put("eventId", eventID);
        event.put("name", name);
        event.put("param", param);
        report("customEvent", event);
    }

    public static void setCustomEvent(String eventID, String name) {
        setCustomEvent(eventID, name, null);
    }

    public static void setCustomMetric(String name, int value, String param) {
        // The int widens to long, so every overload reaches the same "value" entry.
        metric(name, value, param);
    }

    public static void setCustomMetric(String name, int value) {
        metric(name, value, null);
    }

    public static void setCustomMetric(String name, long value) {
        metric(name, value, null);
    }

    public static void setCustomPageStart(String pageName, String param) {
        ViewModule viewModule = Agent.getInstance().getViewModule();
        // With no view module (agent not started) the page is not tracked, and a later End finds
        // no Start.
        if (viewModule != null) {
            viewModule.onCustomPageStart(pageName, param);
        }
    }

    public static void setCustomPageEnd(String pageName, String param) {
        ViewModule viewModule = Agent.getInstance().getViewModule();
        if (viewModule != null) {
            viewModule.onCustomPageEnd(pageName, param);
        }
    }

    public static void setCustomException(String excType, String causeBy, String errorDump) {
        Map<String, Object> exception = new LinkedHashMap<String, Object>();
        exception.put("type", excType);
        exception.put("causeBy", causeBy);
        exception.put("errorDump", errorDump);
        report("customException", exception);
    }

    private static void metric(String name, long value, String param) {
        Map<String, Object> metric = new LinkedHashMap<String, Object>();
        metric.put("name", name);
        metric.put("value", value);
        metric.put("param", param);
        report("customMetric", metric);
    }

    private static void report(String type, Map<String, Object> info) {
        // Events reported before start are dropped, not queued.
        if (!Agent.getInstance().isEnabled()) {
            return;
        }
        AgentLoggerFactory.getLogger().info("%s %s", type, info);
        // The map is handed over as is; later changes to it by the caller are not guarded against
        // here.
        Agent.getInstance().addEvent(type, info);
    }
}

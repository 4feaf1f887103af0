package com.welvilio.agent.request;

import android.os.Handler;

import com.welvilio.agent.appstate.AppState;
import com.welvilio.agent.appstate.AppStateEngine;
import com.welvilio.agent.appstate.AppStateListener;
import com.welvilio.agent.base.HandlerThreadManager;
import com.welvilio.agent.core.Agent;
import com.welvilio.agent.core.AgentConfig;
import com.welvilio.agent.devicestate.DeviceStateManager;
import com.welvilio.agent.log.AgentLoggerFactory;
import com.welvilio.agent.userinfo.UserInfoManager;
import com.welvilio.agent.util.ContextUtils;
import com.welvilio.sdk.agent.business.entity.EventBean;
import com.welvilio.sdk.common.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the agent's data to the collector (AgentConfig's collector URL) as JSON POSTs, on the
 * thread "BR-Upload-Thread". Message 0 gathers what the modules have buffered into one batch,
 * 1 posts the bodies waiting, 2 is the periodic run (gather, post, schedule the next) and 3 posts
 * a single request such as a user-info change. A body the collector does not take stays queued
 * (at most 50) for the next run.
 */
public final class UploadManager implements AppStateListener {

    private static final String THREAD_NAME = "BR-Upload-Thread";

    private static final int MAX_PENDING = 50;

    private final Handler handler;

    private final Gson gson = new Gson();

    /**
     * Bodies waiting to be posted; only touched on the upload thread.
     */
    private final List<String> pending = new ArrayList<String>();

    /**
     * Set by postAndKeepResult on the upload thread and read by send right after each body.
     */
    private boolean lastPostOk;

    private boolean started;

    UploadManager() {
        handler = new WorkHandler(this, HandlerThreadManager.getInstance().getLooper(THREAD_NAME), (byte) 0);
    }

    public static UploadManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Starts the periodic uploads, and an upload each time the app goes to the background.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        // The first periodic run waits one full interval.
        handler.sendEmptyMessageDelayed(2, AgentConfig.getInstance().getUploadIntervalMs());
        AppStateEngine.getInstance().addListener(this);
    }

    /**
     * Gathers and posts now, on the upload thread.
     */
    public void flush() {
        handler.sendEmptyMessage(0);
    }

    /**
     * Posts one request object, e.g. a UserInfoRequest, as a body of its own.
     */
    public void upload(Object request) {
        handler.obtainMessage(3, request).sendToTarget();
    }

    @Override
    public void onAppStateChanged(AppState appState) {
        // Going to the background gathers and posts at once.
        if (appState == AppState.BACKGROUND) {
            flush();
        }
    }

    final void onScheduledMessage() {
        gather();
        send();
        // The next run is scheduled only after this one ends, so runs never overlap and the
        // interval counts from the end.
        handler.sendEmptyMessageDelayed(2, AgentConfig.getInstance().getUploadIntervalMs());
    }

    /**
     * One batch of everything buffered: action, page, launch and the agent's own events, the
     * device-state samples they refer to and the current user.
     */
    void gather() {
        Agent agent = Agent.getInstance();
        List<EventBean> events = new ArrayList<EventBean>();
        if (agent.getActionModule() != null) {
            events.addAll(agent.getActionModule().drainEvents(false));
        }
        if (agent.getViewModule() != null) {
            events.addAll(agent.getViewModule().takeEvents(false));
        }
        if (agent.getLaunchModule() != null) {
            EventBean launch = agent.getLaunchModule().takeEvent(false);
            if (launch != null) {
                events.add(launch);
            }
        }
        events.addAll(agent.takeEvents());
        // An empty gather queues no body, but message 1 is still sent so older waiting bodies are
        // retried.
        if (!events.isEmpty()) {
            Map<String, Object> batch = newBody("batch");
            batch.put("user", UserInfoManager.getInstance().getUserInfo());
            batch.put("events", events);
            // Takes the device-state samples for exactly the events in this batch.
            batch.put("states", DeviceStateManager.getInstance().takeStates(events));
            queue(gson.toJson(batch));
        }
        handler.sendEmptyMessage(1);
    }

    void send() {
        String url = AgentConfig.getInstance().getCollectorUrl();
        // Bodies are posted oldest first. The first failure stops the loop and keeps that body and
        // those behind it, so their order is kept.
        while (!pending.isEmpty()) {
            // run is called on this thread, and lastPostOk is read right after as this body's
            // result.
            new UploadTask(this, url, pending.get(0)).run();
            if (!lastPostOk) {
                return;
            }
            // A body is removed only after its post succeeded.
            pending.remove(0);
        }
    }

    void sendRequest(Object request) {
        // Any request object is sent with type "userInfo" under "data".
        Map<String, Object> body = newBody("userInfo");
        body.put("data", request);
        queue(gson.toJson(body));
        send();
    }

    private Map<String, Object> newBody(String type) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("type", type);
        body.put("appId", ContextUtils.getContext().getPackageName());
        body.put("deviceId", UserInfoManager.deviceId());
        body.put("sentAt", System.currentTimeMillis());
        return body;
    }

    private void queue(String body) {
        // Once 50 bodies are waiting, the oldest is dropped to make room.
        if (pending.size() >= MAX_PENDING) {
            pending.remove(0);
        }
        pending.add(body);
    }

    /**
     * POSTs the body (UTF-8); headers are "Name:Value". True for a 2xx answer.
     */
    private boolean post(String url, String body, List<String> headers) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Connecting and reading may each take up to 10 s.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            for (String header : headers) {
                // Every header must contain a colon. Otherwise substring throws an unchecked
                // exception that the IOException catch does not handle.
                int colon = header.indexOf(':');
                connection.setRequestProperty(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
            }
            byte[] bytes = body.getBytes("UTF-8");
            // Sets Content-Length from the UTF-8 byte count, not the character count.
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            out.write(bytes);
            out.close();
            int code = connection.getResponseCode();
            AgentLoggerFactory.getLogger().info("UploadManager post %s: %d", url, code);
            // Any answer outside 200 to 299 counts as a failure, and the body stays queued.
            return code >= 200 && code < 300;
        } catch (IOException e) {
            AgentLoggerFactory.getLogger().warn("UploadManager post %s failed: %s", url, e);
            return false;
        } finally {
            if (connection != null) {
                // The connection is released whatever the outcome.
                connection.disconnect();
            }
        }
    }

    void postAndKeepResult(String url, String body, List<String> headers) {
        lastPostOk = post(url, body, headers);
    }
}

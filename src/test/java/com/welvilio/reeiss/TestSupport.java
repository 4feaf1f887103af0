package com.welvilio.reeiss;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvilio.reeiss.common.utils.ReeissConstants;
import com.welvilio.reeiss.common.utils.SharePrefUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Shared by the tests: the backend stand-in in-process, waiting on the main looper, wire calls for set-up. */
public final class TestSupport {

    private static final AtomicLong PHONES = new AtomicLong(System.nanoTime() % 100000000L);
    private static final OkHttpClient HTTP = new OkHttpClient();

    private TestSupport() {
    }

    public static void startBackend() {
        BackendServer.start();
    }

    /** Runs the main looper until done holds (network answers arrive on other threads), or fails after 15 s. */
    public static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** One request in the app's wire format, straight to the backend stand-in (for set-up only). */
    public static JsonObject call(String type, JsonObject body, String session) throws IOException {
        startBackend();
        JsonObject req = new JsonObject();
        req.addProperty("type", type);
        req.add(type, body);
        JsonObject header = new JsonObject();
        header.addProperty("session_id", session == null ? "" : session);
        header.addProperty("agent_id", "test");
        req.add("header", header);
        Request r = new Request.Builder().url(ReeissConstants.BASE_URL + "api.act")
                .post(RequestBody.create(MediaType.parse("application/json"), req.toString())).build();
        try (Response resp = HTTP.newCall(r).execute()) {
            return new Gson().fromJson(resp.body().string(), JsonObject.class);
        }
    }

    /**
     * ButterKnife takes a click only after a runnable it posts on the main looper has run; an earlier
     * test's looper may have been dropped with that runnable still queued.
     */
    public static void enableClicks() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** A phone number no test has used yet. */
    public static String newPhone() {
        return "139" + String.format("%08d", PHONES.incrementAndGet() % 100000000L);
    }

    /** Registers a new phone account over the wire, stores its session as the app does and returns it. */
    public static String newSession(String phone) throws IOException {
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        call("sms_request", sms, null);
        JsonObject reg = new JsonObject();
        reg.addProperty("phone", phone);
        reg.addProperty("code", BackendServer.lastCode(phone));
        String session = call("regist_request", reg, null).getAsJsonObject("regist_response")
                .get("session_id").getAsString();
        SharePrefUtil.putString("sessionId", session);
        return session;
    }
}

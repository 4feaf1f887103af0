package com.welvilio.reeiss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.base.SingleFragmentActivity;
import com.welvilio.reeiss.common.customView.UserEditText;
import com.welvilio.reeiss.common.utils.ReeissConstants;
import com.welvilio.reeiss.common.utils.SharePrefUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Shared by the tests: the backend stand-in in-process, waiting on the main looper, wire calls for set-up,
 * and the screen steps many tests take (tap, type, next screen, toast, building and closing activities).
 */
public final class TestSupport {

    /**
     * Seeded from the clock so separate runs are unlikely to repeat numbers; the modulus keeps the
     * seed to 8 digits.
     */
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
            // The looper is idled before each check and the deadline is tested after it, so the
            // condition always gets a last try.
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
        // Started on every call so set-up works even when no test has started the backend first.
        startBackend();
        JsonObject req = new JsonObject();
        req.addProperty("type", type);
        // The body sits under a key equal to the type, e.g.
        // {"type":"sms_request","sms_request":{...},"header":{...}}.
        req.add(type, body);
        JsonObject header = new JsonObject();
        // A missing session is sent as an empty session_id, not left out.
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
        // The field is static, hence the null target; the flag affects every ButterKnife click in
        // the process.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** A phone number no test has used yet. */
    public static String newPhone() {
        // Eight digits, zero-padded: a counter of 42 gives "13900000042". Numbers repeat only
        // after 100000000 calls.
        return "139" + String.format("%08d", PHONES.incrementAndGet() % 100000000L);
    }

    /** Registers a new phone account over the wire, stores its session as the app does and returns it. */
    public static String newSession(String phone) throws IOException {
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        call("sms_request", sms, null);
        JsonObject reg = new JsonObject();
        reg.addProperty("phone", phone);
        // The code is taken from the backend's record of the last one sent to this phone, so
        // sms_request must come first.
        reg.addProperty("code", BackendServer.lastCode(phone));
        String session = call("regist_request", reg, null).getAsJsonObject("regist_response")
                .get("session_id").getAsString();
        // Same key the app reads the session from, so screens built afterwards see this account as
        // logged in.
        SharePrefUtil.putString("sessionId", session);
        return session;
    }

    /** Logs in to the seeded demo account over the wire and stores its session as the app does. */
    public static void demoSession() throws IOException {
        JsonObject login = new JsonObject();
        login.addProperty("username", "13800000000");
        login.addProperty("password", "demo123");
        SharePrefUtil.putString("sessionId", call("login_request", login, null)
                .getAsJsonObject("login_response").get("session_id").getAsString());
    }

    /**
     * A tap once the main looper has run what is due (answers already in, ButterKnife's re-enabling of clicks);
     * the looper then runs what the tap posts.
     */
    public static void click(View v) {
        // Idling first lets ButterKnife's re-enabling and pending answers run, so the tap is not
        // swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Types text into the UserEditText id of the screen. */
    public static void type(Activity a, int id, String text) {
        ((UserEditText) a.findViewById(id)).setEtTitle(text);
    }

    /** The latest toast, once the main looper has run. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the next activity that from starts; runtime permission requests (not screens) are skipped. */
    public static Intent awaitNext(Activity from) {
        Intent[] next = new Intent[1];
        // The toast is captured when waiting starts, so a timeout message shows what was on screen
        // then.
        String what = "next screen from " + from.getClass().getSimpleName() + " (toast: " + ShadowToast.getTextOfLatestToast() + ")";
        await(what, () -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            // Each poll removes one intent from the shadow's queue; permission requests are
            // consumed and passed over.
            return next[0] != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction());
        });
        return next[0];
    }

    /** Builds and sets up an activity of type (intent may be null), kept in built for close. */
    public static <A extends Activity> A build(Class<A> type, Intent intent, List<ActivityController<?>> built) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        built.add(c);
        return c.get();
    }

    /** Builds the activity the intent names, kept in built for close, and runs the main looper. */
    public static Activity build(Intent intent, List<ActivityController<?>> built) {
        try {
            // The class is resolved from the intent's component; an unknown name fails the test.
            Activity a = build(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent, built);
            shadowOf(Looper.getMainLooper()).idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts screen as the app does (SingleFragmentActivity.launch) and opens it. */
    public static ActivityController<SingleFragmentActivity> launch(Class<? extends SingleFragment> screen, Bundle args) {
        // Started from the application context, so the intent is read from the application's
        // shadow.
        SingleFragmentActivity.launch(RsztApplication.getInstance(), screen, args);
        return open(shadowOf(RsztApplication.getInstance()).getNextStartedActivity());
    }

    /** Builds the SingleFragmentActivity of intent and runs the main looper. */
    public static ActivityController<SingleFragmentActivity> open(Intent intent) {
        ActivityController<SingleFragmentActivity> c = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** Waits for a screen to open the next one (as startFragment does), checks which, and opens it. */
    public static ActivityController<SingleFragmentActivity> openNext(Activity from, Class<?> screen) {
        Intent[] found = new Intent[1];
        await(screen.getSimpleName(), () -> {
            // Every queued intent is drained on each poll; non-matching ones are discarded, and if
            // several match, the last wins.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (screen.equals(i.getSerializableExtra("single_fragment_class"))) found[0] = i;
            }
            return found[0] != null;
        });
        return open(found[0]);
    }

    /** Destroys the activities a test built, newest first (see close(ActivityController...)). */
    public static void close(List<? extends ActivityController<?>> built) {
        // Reverses a copy, so the caller's list keeps its order.
        List<ActivityController<?>> newestFirst = new ArrayList<>(built);
        Collections.reverse(newestFirst);
        close(newestFirst.toArray(new ActivityController<?>[0]));
    }

    /** Destroys these activities in this order, once the looper has run ButterKnife's re-enabling of clicks. */
    public static void close(ActivityController<?>... cs) {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : cs) {
            // Activities already destroyed, e.g. by the test itself, are skipped instead of being
            // driven through the lifecycle again.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    /** Puts an activity of cls on top of the shadow ActivityManager's task, as a device always has one. */
    public static void onTop(Class<? extends Activity> cls) {
        ActivityManager am = (ActivityManager) RsztApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RsztApplication.getInstance(), cls);
        // Replaces the whole task list with this one task.
        shadowOf(am).setTasks(Collections.singletonList(task));
    }
}

/*
 * Runs the monitoring SDK inside the app under Robolectric and checks what reaches the collector
 * backend that TestSupport starts. Each test drives activities, the static Welvilio API, sockets
 * or the WebView bridges. awaitEvent then idles the SDK's launch and view loopers, flushes
 * UploadManager and polls the collector until a matching event appears. find walks the stored
 * uploads from newest to oldest and records the matching batch in the shared lastBatch field,
 * which batchOf returns. Because of that field, batchOf must follow the find or awaitEvent whose
 * result it is given.
 */
package com.welvilio.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvilio.agent.activity.ActivityTracker;
import com.welvilio.agent.appstate.AppStateEngine;
import com.welvilio.agent.base.HandlerThreadManager;
import com.welvilio.agent.core.AgentConfig;
import com.welvilio.agent.frame.FrameMonitor;
import com.welvilio.agent.request.UploadManager;
import com.welvilio.agent.socket.SocketImplInstaller;
import com.welvilio.agent.util.ContextUtils;
import com.welvilio.reeiss.R;
import com.welvilio.reeiss.TestSupport;
import com.welvilio.reeiss.business.login.view.LoginActivity;
import com.welvilio.reeiss.business.splash.view.SplashActivity;
import com.welvilio.reeiss.common.customView.UserEditText;
import com.welvilio.sdk.agent.Welvilio;
import com.welvilio.sdk.agent.engine.webview.WelvilioJavaScriptBridge;
import com.welvilio.sdk.agent.engine.webview.WelvilioUCJavaScriptBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Duration;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CyclicBarrier;
import java.util.function.Predicate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The monitoring SDK's jobs as RsztApplication starts it, seen in the collector's store. */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {

    /**
     * One client is shared by every collected() call; each call makes a fresh GET of the
     * collector's store.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * Robolectric's Application for the current test, which attach re-reads before every test.
     */
    private Application app;

    @Before
    public void attach() {
        // The collector has to be listening before any upload or collected() call, so the backend
        // is started first.
        TestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        // The agent starts once per process and keeps the first Application; Robolectric makes a new
        // one per test (a device has one), so its callbacks are moved to this test's Application.
        if (ContextUtils.getContext() != app) {
            // The context is swapped only when it differs, so the same tracker and engine are
            // never registered twice on one Application.
            ContextUtils.setContext(app);
            app.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
            app.registerActivityLifecycleCallbacks(AppStateEngine.getInstance());
            app.registerComponentCallbacks(AppStateEngine.getInstance());
        }
        // Earlier tests leave activities started that are never stopped: start from the background.
        app.onTrimMemory(20);
        // Idles the SDK loopers so the background transition is handled before the test starts its
        // own activities.
        sync();
    }

    @Test
    public void loginScreenCustomLogAndStaticApiReachTheCollector() {
        // setup() runs create, start, postCreate and resume, so the login screen is foreground and
        // its own custom log can fire on the click below.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = login.get();
        ((UserEditText) activity.findViewById(R.id.user_edit_text_name)).setEtTitle("13800000000");
        ((UserEditText) activity.findViewById(R.id.user_edit_text_pwd)).setEtTitle("demo123");
        // The click is expected to emit a customLog with info "1001" and param "login_event",
        // which is awaited below.
        activity.findViewById(R.id.tv_login).performClick();
        // The nanoTime suffix keeps the ids unique, so events left in the collector by earlier
        // tests cannot match.
        String id = "e" + System.nanoTime();
        Welvilio.setCustomEvent(id, "pay", "p1");
        Welvilio.setCustomMetric("m" + id, 42L);
        Welvilio.setCustomException("E" + id, "cause", "dump");
        JsonObject log = awaitEvent("customLog", i -> "1001".equals(str(i, "info")) && "login_event".equals(str(i, "param")));
        // mEventTime is copied from the event wrapper into the returned info by find, which is why
        // it can be read here.
        assertTrue(log.get("mEventTime").getAsLong() > 0);
        assertEquals("p1", str(awaitEvent("customEvent", i -> id.equals(str(i, "eventId"))), "param"));
        assertEquals(42, awaitEvent("customMetric", i -> ("m" + id).equals(str(i, "name"))).get("value").getAsInt());
        assertEquals("dump", str(awaitEvent("customException", i -> ("E" + id).equals(str(i, "type"))), "errorDump"));
        login.pause().stop().destroy();
    }

    @Test
    public void goingToTheBackgroundUploadsWhatIsBuffered() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // This confirms the engine saw the resume on this test's Application, which attach
        // re-registered.
        assertEquals(LoginActivity.class.getName(), AppStateEngine.getInstance().getCurrentActivityName());
        String marker = "bg" + System.nanoTime();
        Welvilio.setCustomLog(marker);
        // The shadow ActivityManager now reports this process as cached, so the engine's
        // foreground check reads it as backgrounded once the activity stops.
        setProcessImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        login.pause().stop();
        // no flush: the BACKGROUND state alone makes the uploader send
        TestSupport.await("background upload", () -> find("customLog", i -> marker.equals(str(i, "info"))) != null);
        login.destroy();
    }

    @Test
    public void coldLaunchThenHotLaunchAfterThirtySecondsInTheBackground() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The test reads mType 1 as a cold launch; the first resumed activity after the background
        // reset in attach produces it.
        JsonObject cold = awaitEvent("launch", i -> i.get("mType").getAsInt() == 1);
        assertTrue(cold.get("mLoadTime").getAsLong() >= 0);
        app.onTrimMemory(20);
        splash.pause().stop();
        // The stop is handled on the SDK threads before the clock moves, so the background period
        // starts at the pre-advance time.
        sync();
        // 31 s is longer than the background gap after which a return counts as a hot launch; the
        // 29 s case is covered by aShortBackgroundIsNoHotLaunch.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        splash.restart().resume();
        // A restart of the same activity reports mType 2 with a load time of 0, since no onCreate
        // ran.
        JsonObject hot = awaitEvent("launch", i -> i.get("mType").getAsInt() == 2);
        assertEquals(0, hot.get("mLoadTime").getAsLong());
        // again, into a new activity whose onCreate takes 2 s before its onStart
        app.onTrimMemory(20);
        splash.pause().stop().destroy();
        sync();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        // create() alone, then a 2 s clock advance before start(), so the measured launch spans
        // onCreate to onStart.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).create();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        login.start().postCreate(null).resume();
        sync();
        String marker = "hot" + System.nanoTime();
        Welvilio.setCustomLog(marker);
        awaitEvent("customLog", i -> marker.equals(str(i, "info"))); // the launch was buffered before it
        // Worked value: the clock was advanced 2 s between create and start, and 2 s = 2,000,000
        // µs.
        assertEquals(2000000L, find("launch", i -> i.get("mType").getAsInt() == 2).get("mLoadTime").getAsLong()); // µs
        login.pause().stop().destroy();
    }

    @Test
    public void nativeAndCustomPagesAreTracked() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // The pause and resume open the page again, so the page's stay is timed from this resume.
        login.pause().resume(); // the page opens again from here
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Exactly 1 s of Robolectric clock passes between that resume and this pause, so the stay
        // must be 1,000,000 µs.
        login.pause();
        JsonObject stay = awaitEvent("view", i -> i.get("mModel").getAsInt() == 2 && i.get("mStayTimeUs").getAsLong() == 1000000L
                && LoginActivity.class.getName().equals(str(i, "mName")));
        String correlation = str(stay, "mCorrelationId");
        // The load record (mModel 1) shares mCorrelationId with the stay record (mModel 2), which
        // is how the two are paired.
        JsonObject load = awaitEvent("view", i -> i.get("mModel").getAsInt() == 1 && correlation.equals(str(i, "mCorrelationId")));
        assertEquals(2, load.get("mType").getAsInt());
        assertFalse(load.get("isCustom").getAsBoolean());

        String page = "cart" + System.nanoTime();
        Welvilio.setCustomPageStart(page, "in");
        // The sleep uses real time because custom pages are timed on the wall clock, so the stay
        // must be at least 20 ms = 20000 µs.
        Thread.sleep(20); // custom pages are timed on the wall clock
        Welvilio.setCustomPageEnd(page, "out");
        JsonObject end = awaitEvent("view", i -> page.equals(str(i, "mName")) && i.get("mModel").getAsInt() == 2);
        assertTrue(end.get("isCustom").getAsBoolean());
        assertEquals("out", str(end, "mParam"));
        assertTrue(end.get("mStayTimeUs").getAsLong() >= 20000L);
        login.stop().destroy();
    }

    @Test
    public void aClickIsAUserAction() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        TextView sms = login.get().findViewById(R.id.tv_sms_login);
        CharSequence label = sms.getText();
        int[] at = new int[2];
        sms.getLocationOnScreen(at);
        // The touch point is the centre of the view in screen coordinates, so the decor view's
        // dispatch routes the gesture to it.
        float x = at[0] + sms.getWidth() / 2f;
        float y = at[1] + sms.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View decor = login.get().getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper 50 ms lets the click posted on ACTION_UP run, so the SDK's click
        // hook fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        JsonObject action = awaitEvent("action", i -> label.toString().equals(str(i, "mName")));
        assertEquals(LoginActivity.class.getName(), str(action, "mViewName"));
        // The action's info is expected to read "onClick(" … ",tv_sms_login)", which ends with the
        // view's resource entry name.
        assertTrue(str(action, "mInfo").startsWith("onClick(") && str(action, "mInfo").endsWith(",tv_sms_login)"));
        assertTrue(action.get("mLoadTime").getAsLong() > 0);
        login.pause().stop().destroy();
    }

    @Test
    public void eventsCarryTheDeviceStateSampledWithThem() {
        // Moving 6 s past the last sample forces a fresh device-state sample with the settings
        // changed below.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6)); // past the 5 s between samples
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        // Robolectric switches the configuration to landscape, reported as 2, Android's
        // Configuration.ORIENTATION_LANDSCAPE.
        RuntimeEnvironment.setQualifiers("land");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1536 × 1024 × 1024 bytes is 1536 MiB, so the sample must report mAvailMemoryMb 1536.
        memory.availMem = 1536L * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        String marker = "ds" + System.nanoTime();
        Welvilio.setCustomLog(marker);
        JsonObject event = awaitEvent("customLog", i -> marker.equals(str(i, "info")));
        // The event carries only an index; the state itself sits under that key in the batch's
        // "states" object.
        JsonObject state = batchOf(event).getAsJsonObject("states").getAsJsonObject(event.get("mStateIndex").getAsString());
        assertTrue(state.get("mAutoRotationDisabled").getAsBoolean());
        assertEquals(2, state.get("mOrientation").getAsInt());
        assertEquals(1536, state.get("mAvailMemoryMb").getAsInt());
    }

    @Test
    public void userIdAndExtraInfoAreSentAndGoWithEachBatch() {
        String user = "u" + System.nanoTime();
        Welvilio.setUserID(user);
        Welvilio.setExtraInfo(Collections.singletonMap("vip", "gold"));
        // awaitBody matches whole upload bodies, because userInfo is sent as its own body with no
        // events array, which find skips.
        JsonObject sent = awaitBody(b -> "userInfo".equals(str(b, "type")) && user.equals(str(b.getAsJsonObject("data"), "userId"))
                && "{\"vip\":\"gold\"}".equals(str(b.getAsJsonObject("data"), "extraInfo")));
        assertEquals(app.getPackageName(), str(sent.getAsJsonObject("data"), "appId"));
        String marker = "ui" + System.nanoTime();
        Welvilio.setCustomLog(marker);
        // Later batches carry the user block, so the id set earlier goes along with ordinary
        // events.
        JsonObject batch = batchOf(awaitEvent("customLog", i -> marker.equals(str(i, "info"))));
        assertEquals(user, str(batch.getAsJsonObject("user"), "userId"));
    }

    @Test
    public void modulesBufferedEventsGoAsOneBatch() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // ANDROID_ID is set before the upload, so the batch's deviceId is read from this secure
        // setting.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-8");
        String page = "p" + System.nanoTime();
        Welvilio.setCustomPageStart(page, null);
        Welvilio.setCustomLog(page);
        JsonObject batch = batchOf(awaitEvent("customLog", i -> page.equals(str(i, "info"))));
        assertEquals("batch", str(batch, "type"));
        assertEquals(app.getPackageName(), str(batch, "appId"));
        assertEquals("device-8", str(batch, "deviceId"));
        boolean viewInSameBatch = false;
        // The custom page start was buffered before the log, so a single flush must send both in
        // one events array.
        for (JsonElement e : batch.getAsJsonArray("events")) {
            JsonObject info = e.getAsJsonObject().getAsJsonObject("mEventInfo");
            viewInSameBatch |= "view".equals(str(e.getAsJsonObject(), "mEventType")) && page.equals(str(info, "mName"));
        }
        assertTrue(viewInSameBatch);
        login.pause().stop().destroy();
    }

    @Test
    public void socketAndTlsTrafficIsRecorded() throws Exception {
        // SocketImplInstaller reaches the platform's SocketImpl by reflection, which a JVM allows only
        // with --add-opens java.base/java.net=ALL-UNNAMED (the SDK tests' own JVM, pom.xml)
        assertTrue(SocketImplInstaller.install());
        // plain: a request to the backend stand-in over a socket of the app's process
        int port = Integer.getInteger("reeiss.port", 18080);
        try (Socket socket = new Socket("127.0.0.1", port)) {
            // The request is 27 bytes: "GET " (4) + "/collector" (10) + " HTTP/1.0" (9) + CRLF
            // CRLF (4).
            socket.getOutputStream().write("GET /collector HTTP/1.0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            // Reading one response line makes the receive side record bytes before the socket
            // closes.
            new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
        }
        // Filtering on exactly 27 sent bytes picks this request out of other traffic to the same
        // port.
        JsonObject plain = awaitEvent("network", i -> i.get("mPort").getAsInt() == port && i.get("mSendBytes").getAsLong() == 27);
        assertEquals("127.0.0.1", str(plain, "mHost"));
        assertTrue(plain.get("mReceiveBytes").getAsLong() > 0);

        // TLS: an HTTPS request through the platform's default path, where Agent.start installed the SslSocketWrapper
        SSLContext tls = selfSignedContext();
        SSLContext previous = SSLContext.getDefault();
        // The server end and the client connection both use this one context, so the client trusts
        // the certificate it serves; the old default is restored in finally.
        SSLContext.setDefault(tls);
        int[] tlsPort = new int[1];
        // the peer's TLS socket sits on an NIO channel's socket, which SocketImplInstaller's factory does not make
        try (ServerSocketChannel server = ServerSocketChannel.open().bind(new InetSocketAddress("127.0.0.1", 0))) {
            // Port 0 lets the OS pick a free port; the array carries it out of the try for the
            // lambda after it.
            int tp = ((InetSocketAddress) server.getLocalAddress()).getPort();
            tlsPort[0] = tp;
            Thread peer = new Thread(() -> {
                try (SocketChannel channel = server.accept();
                     SSLSocket s = (SSLSocket) tls.getSocketFactory().createSocket(channel.socket(), "localhost", tp, true)) {
                    s.setUseClientMode(false);
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                    // Request headers are read up to the empty line before the response is
                    // written.
                    while (!in.readLine().isEmpty()) {
                    }
                    // Content-Length 5 covers "pong\n", so the client's readLine returns "pong".
                    s.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 5\r\n\r\npong\n".getBytes(StandardCharsets.UTF_8));
                    s.getOutputStream().flush();
                } catch (Exception ignore) {
                }
            });
            peer.start();
            HttpsURLConnection https = (HttpsURLConnection) new URL("https://127.0.0.1:" + tp + "/").openConnection();
            // The read timeout keeps the test from hanging if the peer thread fails silently,
            // since its exceptions are swallowed.
            https.setReadTimeout(10000);
            assertEquals("pong", new BufferedReader(new InputStreamReader(https.getInputStream(), StandardCharsets.UTF_8)).readLine());
            https.disconnect();
            // The peer is joined with a bound, so a stuck handshake cannot block the test forever.
            peer.join(5000);
        } finally {
            SSLContext.setDefault(previous);
        }
        // the TLS bytes below and the plain bytes above the TLS layer land in the one recorder, with the handshake time
        JsonObject secure = awaitEvent("network", i -> i.get("mPort").getAsInt() == tlsPort[0] && i.get("mSendBytes").getAsLong() > 5 + 100);
        assertEquals("127.0.0.1", str(secure, "mHost"));
        assertTrue(secure.get("mReceiveBytes").getAsLong() > 5 + 100);
        // A positive handshake time shows that the recorder got timing from the TLS wrapper and
        // not only byte counts.
        assertTrue(secure.get("mHandshakeTimeMs").getAsLong() > 0);
    }

    @Test
    public void bothWebViewBridgesFeedPageTrackingAndTheApi() {
        // The H5 pages left open by earlier tests are ended by this full lifecycle, so page a
        // below reads as a first load.
        Robolectric.buildActivity(LoginActivity.class).setup().pause().stop().destroy(); // leaving a page ends the H5 pages open before
        long now = System.currentTimeMillis();
        String a = "https://h5.test/a" + now;
        String b = "https://h5.test/b" + now;
        WelvilioJavaScriptBridge web = WelvilioJavaScriptBridge.getInstance();
        web.setWebViewName("main");
        // The payload gives the page start (ns) and load length (lee) in ms: a starts 2000 ms ago
        // and loads for 300 ms.
        web.pageData("{\"PD\":{\"url\":\"" + a + "\",\"ns\":" + (now - 2000) + ",\"lee\":300}}");
        web.setCustomEvent("js" + now, "tap");
        WelvilioUCJavaScriptBridge uc = WelvilioUCJavaScriptBridge.getInstance();
        uc.setWebViewName("uc");
        uc.pageData("{\"PD\":{\"url\":\"" + b + "\",\"ns\":" + (now - 500) + ",\"lee\":200}}");
        uc.xhrData("{\"url\":\"" + b + "/x\"}");
        JsonObject loadA = awaitEvent("view", i -> a.equals(str(i, "mName")) && i.get("mModel").getAsInt() == 1);
        assertEquals(1, loadA.get("mType").getAsInt());
        // 300 ms × 1000 = 300000 µs.
        assertEquals(300000L, loadA.get("mLoadTimeUs").getAsLong());
        assertEquals(200000L, awaitEvent("view", i -> b.equals(str(i, "mName")) && i.get("mModel").getAsInt() == 1).get("mLoadTimeUs").getAsLong());
        // page b opening ends page a: its stay runs from a's load end to b's start
        long stay = awaitEvent("view", i -> a.equals(str(i, "mName")) && i.get("mModel").getAsInt() == 2).get("mStayTimeUs").getAsLong();
        // Worked value: a's load ends at now−2000+300 = now−1700 and b starts at now−500, a gap of
        // 1200 ms; the wall time between the two calls is then subtracted, so the stay falls above
        // 1,100,000 µs and at most 1,200,000.
        assertTrue(stay > 1100000L && stay <= 1200000L); // less the wall-clock time between the two calls
        awaitEvent("customEvent", i -> ("js" + now).equals(str(i, "eventId")));
        awaitEvent("xhr", i -> str(i, "data").contains(b + "/x"));
    }

    @Test
    public void aBlockedMainThreadIsReportedWithItsStack() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // The frame monitor is restarted so that ticks Robolectric cleared between tests begin
        // again.
        restartFrameMonitor();
        // The frame thread is idled before each main-looper step, so its bookkeeping sees the
        // frames in order.
        sync("BR-Frame-Thread");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame is drawn
        // Under Robolectric the main thread is running this test method during the gap, so the
        // reported stack contains its name.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3)); // the main thread draws nothing for 3 s
        sync("BR-Frame-Thread");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the next frame ends the block
        // The block is reported only after the next frame ends it, with a duration of at least the
        // 3 s advanced.
        JsonObject block = awaitEvent("block", i -> i.get("durationMs").getAsLong() >= 3000
                && str(i, "stack").contains("aBlockedMainThreadIsReportedWithItsStack"));
        assertEquals(LoginActivity.class.getName(), str(block, "activity"));
        login.pause().stop().destroy();
    }

    @Test
    public void uploadsRefusedStayQueuedAndTheSameUserIsNotSentTwice() {
        String url = AgentConfig.getInstance().getCollectorUrl();
        String marker = "q" + System.nanoTime();
        // Pointing the collector at a path it refuses makes this upload fail; the URL is restored
        // in finally even if the flush throws.
        AgentConfig.getInstance().setCollectorUrl(url.replace("/collector", "/files/none"));
        try {
            Welvilio.setCustomLog(marker);
            UploadManager.getInstance().flush();
            // Idling the upload thread makes the refused attempt finish before the store is
            // checked.
            sync("BR-Upload-Thread");
        } finally {
            AgentConfig.getInstance().setCollectorUrl(url);
        }
        // The marker is absent after the refusal, and awaitEvent's next flush must still send it,
        // so failed events stay queued.
        assertEquals(null, find("customLog", i -> marker.equals(str(i, "info"))));
        awaitEvent("customLog", i -> marker.equals(str(i, "info"))); // sent on the next run

        String user = "same" + System.nanoTime();
        Welvilio.setUserID(user);
        // The repeated id must not produce a second userInfo body, while the changed id must.
        Welvilio.setUserID(user);
        Welvilio.setUserID(user + "-2");
        // Waiting for the "-2" body means any duplicate of the earlier id would already be stored
        // when counting.
        awaitBody(b -> "userInfo".equals(str(b, "type")) && (user + "-2").equals(str(b.getAsJsonObject("data"), "userId")));
        int sent = 0;
        for (JsonElement e : collected()) {
            JsonObject data = e.getAsJsonObject().getAsJsonObject("data");
            // Only bodies with a data object count; batches without one add 0.
            sent += data != null && user.equals(str(data, "userId")) ? 1 : 0;
        }
        assertEquals(1, sent);
    }

    @Test
    public void badPageDataAndUnmatchedCustomPagesAreDropped() {
        long now = System.currentTimeMillis();
        WelvilioJavaScriptBridge web = WelvilioJavaScriptBridge.getInstance();
        // Empty, PD-less, malformed, url-less and non-http(s) payloads are each expected to
        // produce no view event.
        web.pageData("");
        web.pageData("{\"other\":1}");
        web.pageData("{\"PD\":{\"url\":"); // malformed JSON
        web.pageData("{\"PD\":{\"ns\":" + now + ",\"lee\":1}}"); // no url
        web.pageData("{\"PD\":{\"url\":\"ftp://h5.test/" + now + "\",\"ns\":" + now + ",\"lee\":1}}");
        String page = "once" + now;
        // An end with no matching start is dropped, and a second start of an open page is ignored.
        Welvilio.setCustomPageEnd(page, "never entered");
        Welvilio.setCustomPageStart(page, "1");
        Welvilio.setCustomPageStart(page, "2");
        String good = "https://h5.test/ok" + now;
        // This valid page's upload carries everything buffered before it, so the checks below see
        // the final state.
        web.pageData("{\"PD\":{\"url\":\"" + good + "\",\"ns\":" + now + ",\"lee\":1}}");
        awaitEvent("view", i -> good.equals(str(i, "mName")));
        // everything above was buffered before the good page, so it would have gone with it
        assertEquals(null, find("view", i -> String.valueOf(str(i, "mName")).startsWith("ftp:")));
        // The stored record has the first start's param "1", so the second start did not replace
        // it.
        assertEquals("1", str(find("view", i -> page.equals(str(i, "mName"))), "mParam"));
        int reports = 0;
        for (JsonElement e : collected()) {
            JsonArray events = e.getAsJsonObject().getAsJsonArray("events");
            for (int k = 0; events != null && k < events.size(); k++) {
                JsonObject info = events.get(k).getAsJsonObject().getAsJsonObject("mEventInfo");
                reports += info != null && page.equals(str(info, "mName")) ? 1 : 0;
            }
        }
        // Exactly one view event with this name exists in the whole store, across every batch.
        assertEquals(1, reports);
    }

    @Test
    public void aShortBackgroundIsNoHotLaunch() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        app.onTrimMemory(20);
        login.pause().stop();
        sync();
        // 29 s stays under the gap after which a return counts as hot.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(29));
        // Only bodies stored after this count are checked, so hot launches left by earlier tests
        // are not counted.
        int before = collected().size();
        login.restart().resume();
        sync();
        String marker = "short" + System.nanoTime();
        Welvilio.setCustomLog(marker);
        awaitEvent("customLog", i -> marker.equals(str(i, "info")));
        // a hot launch would have been buffered before the marker and gone with it
        JsonArray all = collected();
        for (int k = before; k < all.size(); k++) {
            JsonArray events = all.get(k).getAsJsonObject().getAsJsonArray("events");
            for (int n = 0; events != null && n < events.size(); n++) {
                JsonObject event = events.get(n).getAsJsonObject();
                assertFalse("launch".equals(str(event, "mEventType"))
                        && event.getAsJsonObject("mEventInfo").get("mType").getAsInt() == 2);
            }
        }
        login.pause().stop().destroy();
    }

    @Test
    public void threadsAskingForOneNewLooperAtOnceShareOneThread() throws Exception {
        for (int round = 0; round < 20; round++) {
            String name = "BR-Race-" + round;
            // The barrier releases all four threads at once, so each asks for the same unused name
            // concurrently.
            CyclicBarrier start = new CyclicBarrier(4);
            // A concurrent set, because the four threads add to it at the same time.
            Set<Looper> loopers = ConcurrentHashMap.newKeySet();
            Thread[] askers = new Thread[4];
            for (int i = 0; i < askers.length; i++) {
                askers[i] = new Thread(() -> {
                    try {
                        start.await();
                        loopers.add(HandlerThreadManager.getInstance().getLooper(name));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                });
                askers[i].start();
            }
            for (Thread asker : askers) asker.join();
            // The loopers are quit before asserting so their threads end even when a round fails.
            for (Looper looper : loopers) looper.quit();
            // One distinct looper means every concurrent request for the name got the same thread;
            // twenty rounds give the race repeated chances.
            assertEquals(1, loopers.size());
        }
    }

    // --- helpers ---

    /** Waits until the SDK's threads have handled what was handed to them. */
    private static void sync(String... threads) {
        // With no names given, the launch, view and upload threads are idled in that order, so
        // work handed on to the uploader is processed too.
        String[] names = threads.length > 0 ? threads : new String[]{"BR-Launch-Thread", "BR-View-Thread", "BR-Upload-Thread"};
        for (String name : names) {
            // Robolectric's shadow runs every queued message on that looper now.
            shadowOf(HandlerThreadManager.getInstance().getLooper(name)).idle();
        }
    }

    private void setProcessImportance(int importance) {
        // The shadow ActivityManager reports only this entry, with this app's package and pid.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        info.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    /**
     * Robolectric empties every looper's queue between tests (a device never does), which ends the
     * frame monitor's ticks and can drop the frame it asked for: start it afresh.
     */
    private static void restartFrameMonitor() throws Exception {
        // Both flags are cleared through reflection, so start() treats the monitor as stopped with
        // no frame requested.
        for (String name : new String[]{"running", "framePending"}) {
            Field field = FrameMonitor.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setBoolean(FrameMonitor.getInstance(), false);
        }
        FrameMonitor.getInstance().start();
    }

    private static SSLContext selfSignedContext() throws Exception {
        File store = File.createTempFile("tls", ".p12");
        // The empty temp file is deleted so keytool creates a new store instead of trying to load
        // an empty one.
        store.delete();
        java.lang.Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "t", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "secret", "-keypass", "secret").inheritIO().start();
        // A nonzero keytool exit fails the test here, before the store is read.
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, "secret".toCharArray());
        }
        KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        km.init(keys, "secret".toCharArray());
        TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The store that holds the key is also the trust store, so the self-signed certificate is
        // trusted by the same context.
        tm.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(km.getKeyManagers(), tm.getTrustManagers(), null);
        return context;
    }

    /** Everything the collector stored, oldest first. */
    private static JsonArray collected() {
        Request request = new Request.Builder().url(AgentConfig.getInstance().getCollectorUrl()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            // The collector's GET answer is parsed as one JSON array of every stored upload body.
            return new Gson().fromJson(response.body().string(), JsonArray.class);
        } catch (Exception e) {
            // Any network or parse failure becomes an AssertionError, so the test fails instead of
            // returning a partial list.
            throw new AssertionError(e);
        }
    }

    /** The upload that held the event find returned last. */
    private static JsonObject lastBatch;

    /** The newest uploaded event of the type whose info matches, or null. */
    private static JsonObject find(String type, Predicate<JsonObject> info) {
        JsonArray all = collected();
        for (int k = all.size() - 1; k >= 0; k--) {
            // Bodies with no events array, such as userInfo, are skipped.
            if (!all.get(k).isJsonObject() || !all.get(k).getAsJsonObject().has("events")) continue;
            JsonObject batch = all.get(k).getAsJsonObject();
            for (JsonElement e : batch.getAsJsonArray("events")) {
                JsonObject event = e.getAsJsonObject();
                JsonObject details = event.getAsJsonObject("mEventInfo");
                if (type.equals(str(event, "mEventType")) && details != null && info.test(details)) {
                    // The index and time live on the event wrapper, so they are copied into the
                    // returned info object for callers.
                    details.add("mStateIndex", event.get("mStateIndex"));
                    details.add("mEventTime", event.get("mEventTime"));
                    lastBatch = batch;
                    return details;
                }
            }
        }
        return null;
    }

    private static JsonObject batchOf(JsonObject eventInfo) {
        // The argument is not consulted; the result is whatever batch the latest successful find
        // matched.
        return lastBatch;
    }

    /** Hands what the SDK buffered to the uploader and waits for the matching event in the collector. */
    private static JsonObject awaitEvent(String type, Predicate<JsonObject> info) {
        // The upload thread is left out because flush hands work to it, and the collector is then
        // polled instead.
        sync("BR-Launch-Thread", "BR-View-Thread");
        UploadManager.getInstance().flush();
        JsonObject[] found = new JsonObject[1];
        // The lambda stores each find result into the array, so the match that ended the wait is
        // the one returned.
        TestSupport.await(type + " event", () -> (found[0] = find(type, info)) != null);
        return found[0];
    }

    private static JsonObject awaitBody(Predicate<JsonObject> match) {
        JsonObject[] found = new JsonObject[1];
        TestSupport.await("upload", () -> {
            // The whole store is fetched on every poll, and the oldest matching body wins.
            for (JsonElement e : collected()) {
                if (e.isJsonObject() && match.test(e.getAsJsonObject())) {
                    found[0] = e.getAsJsonObject();
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static String str(JsonObject o, String key) {
        // Missing keys and JSON nulls both give null, so predicates can use equals on a constant
        // without checks.
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }
}

package com.welvilio.reeiss.adddevicewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvilio.reeiss.R;
import com.welvilio.reeiss.TestSupport;
import com.welvilio.reeiss.business.device.model.CmdBeanRequest;
import com.welvilio.reeiss.business.home.view.MainActivity;
import com.welvilio.reeiss.business.home.view.SubActivity;
import com.welvilio.reeiss.common.retrofit.ApiCallback;
import com.welvilio.reeiss.common.utils.EventBusUtils;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.SharePrefUtil;


import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Adding a device (pages 1, 2, 17, 36, 3) and the device list's pending-bind retry. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    private static final String HOTSPOT = "BX1000000001";
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void clickable() throws Exception {
        TestSupport.enableClicks();
    }

    @After
    public void tearDown() {
        TestSupport.close(built);
        // Sticky MessageWrap events outlive the activities, so without this a test could read the
        // code (5 or 18) left by an earlier test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void startAndChooseSavedWifi() throws Exception {
        String session = TestSupport.newSession(TestSupport.newPhone());
        JsonObject wifi = obj("SSID", "lab-2.4g");
        wifi.addProperty("PWD", "secret");
        JsonArray wifis = new JsonArray();
        wifis.add(wifi);
        JsonObject save = new JsonObject();
        save.add("wifis", wifis);
        TestSupport.call("save_wifi_request", save, session);

        Activity main = build(Robolectric.buildActivity(MainActivity.class));
        TestSupport.await("device tab", () -> main.findViewById(R.id.iv_add_device) != null);
        main.findViewById(R.id.iv_add_device).performClick();
        Activity start = open(main, 1);
        start.findViewById(R.id.tv_next).performClick();
        Activity wifiPage = open(start, 2);

        pickFirst(wifiPage.findViewById(R.id.iv_wifi_more), "saved Wi-Fi picker");
        assertEquals("lab-2.4g", text(wifiPage, R.id.et_wifi_name));
        ((EditText) wifiPage.findViewById(R.id.et_wifi_pwd)).setText("secret");
        // This spaces the two taps on this page; the condition is already true, so the pause is
        // whatever await spends before its first check.
        TestSupport.await("debounce", () -> true);
        wifiPage.findViewById(R.id.tv_next).performClick();
        Intent hotspot = next(wifiPage, 17);
        assertEquals("lab-2.4g", hotspot.getStringExtra("ssid"));
        assertEquals("secret", hotspot.getStringExtra("wifiPwd"));
        // The default true makes this fail if the extra is missing rather than false.
        assertFalse(hotspot.getBooleanExtra("skipWifi", true));
    }

    @Test
    public void hotspotSetupConnectsAndBinds() throws Exception {
        String session = TestSupport.newSession(TestSupport.newPhone());
        try {
            Bundle b = new Bundle();
            b.putString("ssid", "office-net");
            b.putString("wifiPwd", "pw1234");
            b.putBoolean("skipWifi", false);
            Activity hotspotPage = build(Robolectric.buildActivity(SubActivity.class, subIntent(17, b)));
            hotspotPage.findViewById(R.id.tv_next).performClick();
            Intent settings = shadowOf(hotspotPage).getNextStartedActivityForResult().intent;
            assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
            // The result is cancelled yet page 36 still opens, so the flow goes on whatever the
            // settings screen returns.
            shadowOf(hotspotPage).receiveResult(settings, Activity.RESULT_CANCELED, null);
            Activity state = open(hotspotPage, 36);
            assertEquals("office-net", state.getIntent().getStringExtra("ssid"));

            TestSupport.await("bound", () -> state.findViewById(R.id.tv_commit_success).isEnabled());
            assertEquals(View.VISIBLE, state.findViewById(R.id.ll_success).getVisibility());
            assertEquals(View.GONE, state.findViewById(R.id.ll_loading).getVisibility());
            assertNotNull(device(session, HOTSPOT));
            // After a bind that gets through, no pending id is left for the device list to retry.
            assertEquals("", SharePrefUtil.getString("stateDeviceId", ""));
            TestSupport.await("Wi-Fi saved", () -> listedWifi(session).contains("office-net"));
            assertEquals("office-net", info(session, HOTSPOT).get("ssid").getAsString());

            state.findViewById(R.id.tv_commit_success).performClick();
            assertEquals(HOTSPOT, next(state, 3).getStringExtra("deviceId"));
        } finally {
            // Every test shares the one HOTSPOT id on the server, so each must unbind it.
            // Otherwise the next test's bind is refused as owned by another account.
            unbind(session, HOTSPOT);
        }
    }

    @Test
    public void nameAndLocationOfNewDevice() throws Exception {
        String session = TestSupport.newSession(TestSupport.newPhone());
        bind(session, HOTSPOT);
        // This is read before any change so the finally block can restore the name the server had
        // given.
        String oldName = device(session, HOTSPOT).get("agent_name").getAsString();
        try {
            // The fresh account has only this group, so pickFirst on the location picker lands on
            // 书房, which is checked below.
            TestSupport.call("modify_group_request", obj("name", "书房"), session);
            Bundle b = new Bundle();
            b.putString("deviceId", HOTSPOT);
            Activity page = build(Robolectric.buildActivity(SubActivity.class, subIntent(3, b)));
            assertEquals("我的box-000001", text(page, R.id.et_device_name));
            pickFirst(page.findViewById(R.id.iv_location_more), "location picker");
            ((EditText) page.findViewById(R.id.et_device_name)).setText("阳台盒子");
            TestSupport.await("debounce", () -> true);
            page.findViewById(R.id.tv_commit).performClick();

            TestSupport.await("saved", () -> shadowOf(page).getNextStartedActivity() != null);
            JsonObject d = device(session, HOTSPOT);
            assertEquals("阳台盒子", d.get("agent_name").getAsString());
            assertEquals("书房", d.get("group_name").getAsString());
            assertEquals(5, EventBus.getDefault().getStickyEvent(MessageWrap.class).getCode());
        } finally {
            JsonObject rename = obj("device_id", HOTSPOT);
            rename.addProperty("agent_name", oldName);
            TestSupport.call("modify_agent_name_request", rename, session);
            unbind(session, HOTSPOT);
        }
    }

    @Test
    public void skippedBindIsRetriedByTheDeviceList() throws Exception {
        String session = TestSupport.newSession(TestSupport.newPhone());
        try {
            Activity main = build(Robolectric.buildActivity(MainActivity.class));
            TestSupport.await("device list", () -> main.findViewById(R.id.iv_add_device) != null);
            // Page 36 kept the id of a bind that did not get through, then the user tapped skip.
            SharePrefUtil.putString("stateDeviceId", HOTSPOT);
            EventBusUtils.postSticky(new MessageWrap<>(5, HOTSPOT));
            TestSupport.await("bound by the retry", () -> device(session, HOTSPOT) != null);
            TestSupport.await("pending id cleared", () -> "".equals(SharePrefUtil.getString("stateDeviceId", "")));
            assertEquals(main.getString(R.string.bind_success), ShadowToast.getTextOfLatestToast());
        } finally {
            unbind(session, HOTSPOT);
        }
    }

    @Test
    public void deviceBoundByAnotherAccount() throws Exception {
        String other = TestSupport.newSession(TestSupport.newPhone());
        bind(other, HOTSPOT);
        try {
            String session = TestSupport.newSession(TestSupport.newPhone());
            // Wi-Fi skipped: the box stays on its cable, and the bind is refused with 301002102.
            Bundle b = new Bundle();
            // With skipWifi true an empty name is accepted; compare the setup failures test, where
            // the same empty name with skipWifi false leads to the failure page.
            b.putString("ssid", "");
            b.putString("wifiPwd", "");
            b.putBoolean("skipWifi", true);
            Activity state = build(Robolectric.buildActivity(SubActivity.class, subIntent(36, b)));
            // The latest toast is null until one is shown, and String.valueOf turns that into
            // "null" so contains() can be polled without a NullPointerException.
            TestSupport.await("bind refused", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("another user"));
            assertEquals(View.VISIBLE, state.findViewById(R.id.ll_success).getVisibility());
            // After a refused bind the success page shows but its commit stays disabled.
            assertFalse(state.findViewById(R.id.tv_commit_success).isEnabled());
            // The default "x" is returned only if the key is missing, so this passes only when the
            // page has written an empty string.
            assertEquals("", SharePrefUtil.getString("stateDeviceId", "x"));
            assertNull(device(session, HOTSPOT));
            // The skip link on the success page ends the flow on the main page with sticky 5.
            CharSequence skip = ((TextView) state.findViewById(R.id.tv_skip)).getText();
            ((Spanned) skip).getSpans(0, skip.length(), ClickableSpan.class)[0].onClick(state.findViewById(R.id.tv_skip));
            assertEquals(MainActivity.class.getName(), shadowOf(state).getNextStartedActivity().getComponent().getClassName());
            assertEquals(5, EventBus.getDefault().getStickyEvent(MessageWrap.class).getCode());

            // The device list's retry drops a pending id the server reports as bound elsewhere.
            SharePrefUtil.putString("stateDeviceId", "BX1000000002");
            // Nothing is posted here: the sticky 5 from the skip link stays held by EventBus until
            // tearDown, and this freshly built main page picks it up.
            build(Robolectric.buildActivity(MainActivity.class));
            TestSupport.await("pending id dropped", () -> SharePrefUtil.getString("stateDeviceId", "").isEmpty());
            assertTrue(ShadowToast.getTextOfLatestToast().contains("another user"));
        } finally {
            unbind(other, HOTSPOT);
        }
    }

    @Test
    public void setupFailuresAndNetworkText() throws Exception {
        TestSupport.newSession(TestSupport.newPhone());
        // The bind retry on page 36 compares the failure text with R.string.net_noconnect.
        AtomicReference<String> msg = new AtomicReference<>();
        // onError is called directly to capture the text a connection failure produces.
        new ApiCallback<Object>() {
            public void onSuccess(Object r) {
            }

            public void onFinish() {
            }

            public void onFailure(String code, String errorMsg) {
                msg.set(errorMsg);
            }
        }.onError(new ConnectException("refused"));
        Activity start = build(Robolectric.buildActivity(SubActivity.class, subIntent(1, null)));
        assertEquals(start.getString(R.string.net_noconnect), msg.get());

        // The device refuses an empty network name unless Wi-Fi was skipped: failure page, retry closes the flow.
        start.findViewById(R.id.tv_next).performClick();
        Bundle b = new Bundle();
        b.putString("ssid", "");
        b.putBoolean("skipWifi", false);
        Activity state = build(Robolectric.buildActivity(SubActivity.class, subIntent(36, b)));
        TestSupport.await("failure page", () -> state.findViewById(R.id.ll_fail).getVisibility() == View.VISIBLE);
        assertEquals(state.getString(R.string.setting_wifi_field), title(state));
        state.findViewById(R.id.tv_commit).performClick();
        assertTrue(state.isFinishing());
        assertTrue(start.isFinishing());
    }

    @Test
    public void wifiPageChecksAndChangeWifi() throws Exception {
        String session = TestSupport.newSession(TestSupport.newPhone());
        bind(session, HOTSPOT);
        try {
            Activity add = build(Robolectric.buildActivity(SubActivity.class, subIntent(2, null)));
            add.findViewById(R.id.tv_next).performClick();
            assertEquals(add.getString(R.string.screens_input_wifi_name), ShadowToast.getTextOfLatestToast());
            // An empty Wi-Fi name must not leave the page.
            assertNull(shadowOf(add).getNextStartedActivity());
            TestSupport.await("debounce", () -> true);
            add.findViewById(R.id.tv_skip_wifi).performClick();
            // The default false makes this fail unless the extra was set to true.
            assertTrue(next(add, 17).getBooleanExtra("skipWifi", false));

            Bundle none = new Bundle();
            // Mode 2 hides skip and needs devices chosen; with no selectChangeWifiList the tap
            // only toasts.
            none.putInt("isMobType", 2);
            Activity empty = build(Robolectric.buildActivity(SubActivity.class, subIntent(2, none)));
            assertEquals(View.GONE, empty.findViewById(R.id.tv_skip_wifi).getVisibility());
            ((EditText) empty.findViewById(R.id.et_wifi_name)).setText("new-net");
            empty.findViewById(R.id.tv_next).performClick();
            assertEquals(empty.getString(R.string.please_select_device), ShadowToast.getTextOfLatestToast());

            ArrayList<CmdBeanRequest.CmdRequestBean.AgentsBean> agents = new ArrayList<>();
            // This is the one device whose Wi-Fi is changed; the change is then checked through
            // device_info.
            agents.add(new CmdBeanRequest.CmdRequestBean.AgentsBean(HOTSPOT, "AG1000000001"));
            Bundle change = new Bundle();
            change.putInt("isMobType", 2);
            change.putInt("deviceType", 1);
            change.putSerializable("selectChangeWifiList", agents);
            Activity page = build(Robolectric.buildActivity(SubActivity.class, subIntent(2, change)));
            ((EditText) page.findViewById(R.id.et_wifi_name)).setText("new-net");
            page.findViewById(R.id.tv_next).performClick();
            TestSupport.await("changed", page::isFinishing);
            assertEquals(page.getString(R.string.device_opt_success), ShadowToast.getTextOfLatestToast());
            assertEquals("new-net", info(session, HOTSPOT).get("ssid").getAsString());
            assertEquals(18, EventBus.getDefault().getStickyEvent(MessageWrap.class).getCode());
        } finally {
            unbind(session, HOTSPOT);
        }
    }

    // ---- helpers ----

    private Activity build(ActivityController<? extends Activity> c) {
        built.add(c);
        // setup() runs create, start and resume; keeping the controller lets tearDown close it.
        return c.setup().get();
    }

    private static Intent subIntent(int code, Bundle extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class);
        if (extras != null) i.putExtras(extras);
        // This is put after putExtras so the page code overrides any Fragment_Type in the bundle.
        return i.putExtra(SubActivity.Fragment_Type, code);
    }

    /** The SubActivity page `code` that `from` started last. */
    private static Intent next(Activity from, int code) {
        // Robolectric removes the intent it returns here, so next() consumes it; calling it twice
        // reads the following start, and open() relies on being the only reader.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), i.getComponent().getClassName());
        // The default 0 makes a missing page code fail for every page code used here.
        assertEquals(code, i.getIntExtra(SubActivity.Fragment_Type, 0));
        return i;
    }

    private Activity open(Activity from, int code) {
        return build(Robolectric.buildActivity(SubActivity.class, next(from, code)));
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps more until its picker pops up, then picks the picker's first entry. */
    private static void pickFirst(View more, String picker) {
        // The icon is tapped again on every poll because its picker may not appear on the first
        // tap. The popup lookup is app-wide, so a popup shown earlier in the same test would end
        // this wait at once.
        TestSupport.await(picker, () -> {
            more.performClick();
            return popup() != null;
        });
        RecyclerView list = popup().getContentView().findViewById(R.id.recyclerView);
        // RecyclerView makes no child views until it is measured and laid out, so without these
        // two calls getChildAt(0) is null; 800 px exact width and up to 1200 px height leave room
        // for at least the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, 1200);
        list.getChildAt(0).findViewById(R.id.list_item).performClick();
    }

    /** The page's own title (the activity has an empty title bar of its own). */
    private static String title(Activity a) {
        View page = ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
        return ((TextView) page.findViewById(R.id.base_tv_title)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JsonObject obj(String k, String v) {
        JsonObject o = new JsonObject();
        o.addProperty(k, v);
        return o;
    }

    private static JsonObject devices(String id) {
        JsonArray a = new JsonArray();
        a.add(obj("device_id", id));
        JsonObject o = new JsonObject();
        o.add("devices", a);
        return o;
    }

    private static void bind(String session, String id) throws IOException {
        TestSupport.call("bind_request", devices(id), session);
    }

    private static void unbind(String session, String id) throws IOException {
        TestSupport.call("unbind_request", devices(id), session);
    }

    /** The account's device-list row for this device, or null if the account doesn't own it. */
    private static JsonObject device(String session, String id) {
        try {
            // Linear scan of the account's list; null means this account does not own the id.
            for (JsonElement e : TestSupport.call("device_list_request", new JsonObject(), session)
                    .getAsJsonObject("device_list_response").getAsJsonArray("datas")) {
                if (id.equals(e.getAsJsonObject().get("device_id").getAsString())) return e.getAsJsonObject();
            }
            return null;
        } catch (IOException e) {
            // IOException is rethrown unchecked so this helper can be polled inside await
            // conditions.
            throw new AssertionError(e);
        }
    }

    private static JsonObject info(String session, String id) throws IOException {
        return TestSupport.call("device_info_request", obj("device_id", id), session).getAsJsonObject("device_info_response");
    }

    private static String listedWifi(String session) {
        try {
            // The whole response is returned as text, so callers' contains() matches the name
            // anywhere, including inside a longer name.
            return TestSupport.call("list_wifi_request", new JsonObject(), session).toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}

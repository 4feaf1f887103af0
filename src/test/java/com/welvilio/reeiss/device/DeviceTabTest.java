/*
 * Drives the device tab and its sub-pages under Robolectric against an in-process BackendServer,
 * checking both the screens and the server's stored state. Each test gets a fresh user session and
 * registers devices for it through BackendServer.newDevice. Pages open through open, which records
 * each controller in opened so tearDown can close them. The helpers reach views inside nested
 * fragments, lay out recycler lists so their rows exist, pick popup rows by text and read the next
 * SubActivity intent. Server state is read back with TestSupport.call requests under the same
 * session.
 */
package com.welvilio.reeiss.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvilio.reeiss.R;
import com.welvilio.reeiss.TestSupport;
import com.welvilio.reeiss.business.device.adapter.DeviceAdapter;
import com.welvilio.reeiss.business.device.model.DeviceInfoBeanResponse;
import com.welvilio.reeiss.business.device.view.DeviceFragment;
import com.welvilio.reeiss.business.device.view.DeviceHomeFragment;
import com.welvilio.reeiss.business.home.view.MainActivity;
import com.welvilio.reeiss.business.home.view.SubActivity;
import com.welvilio.reeiss.common.customView.SwitchButton;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The device tab, its commands, box and phone details, phone settings and limits. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabTest {

    /**
     * Every controller opened through open lands here so tearDown closes them all, even when a
     * test fails early.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * A field rather than a local, because the await lambda in
     * cardMenuRestartsRenamesAndOpensWifiAndLocation assigns to it.
     */
    private Intent next;
    private String session;

    @Before
    public void setUp() throws Exception {
        TestSupport.enableClicks();
        session = TestSupport.newSession(TestSupport.newPhone());
        // The static picker type is reset to 1, because deviceListCountsPagesAndSwitchesType
        // leaves it switched.
        DeviceHomeFragment.mPopDeviceType = 1;
        TestSupport.onTop(MainActivity.class);
    }

    @After
    public void tearDown() {
        TestSupport.close(opened);
        // Sticky MessageWrap posts would otherwise be delivered to subscribers in later tests.
        EventBus.getDefault().removeAllStickyEvents();
        // The pending-bind id is removed so a later test's MainActivity does not try to bind it.
        SharePrefUtil.remove("stateDeviceId");
    }

    @Test
    public void deviceListCountsPagesAndSwitchesType() {
        // Nine boxes and one reeiss device; the first page holds 8, so one box is left for
        // load-more.
        for (int i = 0; i < 9; i++) BackendServer.newDevice(session, "BX1000000003");
        String reeiss = BackendServer.newDevice(session, "RS2000000001");
        MainActivity main = open(MainActivity.class, null);
        DeviceAdapter adapter = adapter(main);
        TestSupport.await("first page", () -> adapter.getData().size() == 8);
        TextView tvBox = main.findViewById(R.id.tv_box);
        TestSupport.await("counts", () -> tvBox.getText().toString().equals("9台盒子"));
        assertEquals("1个睿思", ((TextView) main.findViewById(R.id.tv_original)).getText().toString());
        // load-more, as the refresh layout's listener routes it to the device page
        DeviceFragment.mICheckMore.changeValue(8);
        TestSupport.await("second page", () -> adapter.getData().size() == 9);
        // header arrow -> type picker -> reeiss
        View header = card(main.findViewById(R.id.recyclerView), -1);
        header.findViewById(R.id.cb_device).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.tv_reeiss_pop).performClick();
        // After the switch the list must hold only the one reeiss device created above.
        TestSupport.await("reeiss list", () -> adapter.getData().size() == 1 && reeiss.equals(adapter.getData().get(0).getDevice_id()));
        assertEquals("睿思(1)", ((TextView) header.findViewById(R.id.tv_device)).getText().toString());
    }

    @Test
    public void pendingBindIsRetriedWhenTheAddFlowReturns() throws Exception {
        // freeDevice registers a device and then unbinds it, so it exists on the server with no
        // owner.
        String free = freeDevice();
        MainActivity main = open(MainActivity.class, null);
        DeviceAdapter adapter = adapter(main);
        TestSupport.await("empty list", () -> main.findViewById(R.id.ll_nodevice).getVisibility() == View.VISIBLE);
        // the add-device flow stores the pending id, then the user skips back to the main page
        SharePrefUtil.putString("stateDeviceId", free);
        // Code 5 with the device id is the sticky message the main page handles by retrying the
        // pending bind.
        EventBusUtils.postSticky(new MessageWrap<>(5, free));
        TestSupport.await("bound and listed", () -> adapter.getData().size() == 1);
        assertEquals(free, adapter.getData().get(0).getDevice_id());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // A successful bind clears the stored pending id.
        assertEquals("", SharePrefUtil.getString("stateDeviceId", ""));
    }

    @Test
    public void pendingBindRules() throws Exception {
        // a device bound by someone else: the server's answer is shown and the pending id dropped
        String other = TestSupport.newSession(TestSupport.newPhone());
        String taken = BackendServer.newDevice(other, "BX1000000003");
        // This test's session is stored as sessionId, so the app's requests run as this user and
        // not as the second one.
        SharePrefUtil.putString("sessionId", session);
        SharePrefUtil.putString("stateDeviceId", taken);
        MainActivity main = open(MainActivity.class, null);
        // The pending id is dropped once the server refuses a device owned by another user.
        TestSupport.await("already bound", () -> SharePrefUtil.getString("stateDeviceId", "").isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("bound by another user"));
        // an unknown device: the pending id is kept for the next reload
        SharePrefUtil.putString("stateDeviceId", "BX0000000000");
        EventBusUtils.postSticky(new MessageWrap<>(5, "BX0000000000"));
        TestSupport.await("unknown device", () -> ShadowToast.getTextOfLatestToast().contains("unknown device"));
        // An unknown device keeps its pending id for a later reload and adds nothing to the list.
        assertEquals("BX0000000000", SharePrefUtil.getString("stateDeviceId", ""));
        assertEquals(0, adapter(main).getData().size());
    }

    @Test
    public void cardMenuRestartsRenamesAndOpensWifiAndLocation() throws Exception {
        String box = BackendServer.newDevice(session, "BX1000000003");
        MainActivity main = open(MainActivity.class, null);
        DeviceAdapter adapter = adapter(main);
        TestSupport.await("list", () -> adapter.getData().size() == 1);
        RecyclerView rv = main.findViewById(R.id.recyclerView);

        cardMenu(rv, "重启");
        TestSupport.await("restart", () -> "重启指令已发送".equals(ShadowToast.getTextOfLatestToast()));

        cardMenu(rv, "切换WiFi");
        // nextSub drains the started intents up to the next SubActivity, so intents from earlier
        // steps are not read again.
        Intent wifi = nextSub(main);
        assertEquals(2, wifi.getIntExtra("fragment_type", 0));
        assertEquals(2, wifi.getIntExtra("isMobType", 0));
        // The Wi-Fi page is opened and tracked so it is closed in tearDown.
        opened.add(Robolectric.buildActivity(SubActivity.class, wifi).setup());

        cardMenu(rv, "选择位置");
        // The location check answers asynchronously, so the wait loops until an intent appears;
        // with no saved location, page 34 opens.
        TestSupport.await("no location yet -> add location", () -> (next = nextSub(main)) != null);
        assertEquals(34, next.getIntExtra("fragment_type", 0));

        cardMenu(rv, "重命名");
        Intent rename = nextSub(main);
        assertEquals(19, rename.getIntExtra("fragment_type", 0));
        SubActivity sub = open(SubActivity.class, rename);
        EditText et = sub.findViewById(R.id.etContent);
        // The rename page is filled in with the device's current name from the server.
        assertEquals("盒子-0003", et.getText().toString());
        et.setText("书房盒子");
        title(sub, R.id.base_tv_right).performClick();
        TestSupport.await("renamed", sub::isFinishing);
        TestSupport.await("list reloaded", () -> "书房盒子".equals(adapter.getData().get(0).getAgent_name()));
        // The new name is checked on the server as well as in the reloaded list.
        assertEquals("书房盒子", ownDevices().get(0).getAsJsonObject().get("agent_name").getAsString());

        cardMenu(rv, "删除");
        TestSupport.await("deleted", () -> main.findViewById(R.id.ll_nodevice).getVisibility() == View.VISIBLE);
        assertEquals(0, ownDevices().size());
        assertTrue(box.startsWith("BX"));
    }

    @Test
    public void multiSelectRestartsAndDeletesAfterConfirmation() throws Exception {
        BackendServer.newDevice(session, "BX1000000003");
        BackendServer.newDevice(session, "BX1000000003");
        MainActivity main = open(MainActivity.class, null);
        DeviceAdapter adapter = adapter(main);
        TestSupport.await("list", () -> adapter.getData().size() == 2);
        RecyclerView rv = main.findViewById(R.id.recyclerView);
        // A long press enters selection mode; the click on the same card then selects it and the
        // second click adds card 1, giving 2.
        card(rv, 0).findViewById(R.id.cl_contaienr).performLongClick();
        card(rv, 0).findViewById(R.id.cl_contaienr).performClick();
        card(rv, 1).findViewById(R.id.cl_contaienr).performClick();
        assertEquals("已选中2项", ((TextView) main.findViewById(R.id.tv_hasselect_num)).getText().toString());
        main.findViewById(R.id.tv_restart).performClick();
        // btn_pos is the dialog's confirm button; nothing is sent until it is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        TestSupport.await("restart", () -> "重启指令已发送".equals(ShadowToast.getTextOfLatestToast()));
        card(rv, 0).findViewById(R.id.cl_contaienr).performLongClick();
        main.findViewById(R.id.tv_check_more).performClick();
        // The idle lets the next click through, since ButterKnife takes one click per frame.
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        main.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        TestSupport.await("both deleted", () -> main.findViewById(R.id.ll_nodevice).getVisibility() == View.VISIBLE);
        assertEquals(0, ownDevices().size());
    }

    @Test
    public void boxDetailShowsInfoProfitPhonesAndMenu() throws Exception {
        String box = BackendServer.newDevice(session, "BX1000000002");
        MainActivity main = open(MainActivity.class, null);
        DeviceAdapter adapter = adapter(main);
        TestSupport.await("list", () -> adapter.getData().size() == 1);
        // A plain click on the card outside selection mode opens the box detail, page 21.
        card(main.findViewById(R.id.recyclerView), 0).findViewById(R.id.cl_contaienr).performClick();
        Intent detail = nextSub(main);
        assertEquals(21, detail.getIntExtra("fragment_type", 0));
        SubActivity sub = open(SubActivity.class, detail);
        TextView name = sub.findViewById(R.id.tv_device_namevalue);
        TestSupport.await("device info", () -> "客厅盒子".equals(name.getText().toString()));
        assertEquals(box, ((TextView) sub.findViewById(R.id.tv_device_idvalue)).getText().toString());
        assertEquals("home-wifi", ((TextView) sub.findViewById(R.id.tv_device_netinfovalue)).getText().toString());
        assertEquals("在线", ((TextView) sub.findViewById(R.id.tv_device_statusvalue)).getText().toString());
        TextView history = sub.findViewById(R.id.tv_device_history_tasknum);
        TestSupport.await("profit", () -> history.getText().toString().startsWith("任务次数"));
        RecyclerView phones = sub.findViewById(R.id.recyclerView);
        // The box detail lists the box's phones; this backend device has 3.
        assertEquals(3, phones.getAdapter().getItemCount());
        // phone row -> page 22
        card(phones, 0).findViewById(R.id.cl_detail_info).performClick();
        Intent mob = nextSub(sub);
        assertEquals(22, mob.getIntExtra("fragment_type", 0));
        // The phone row's agentId is the box id prefixed with "AG" and suffixed "-1".
        assertEquals("AG" + box + "-1", mob.getStringExtra("agentId"));
        // a phone not yet named opens its detail with the same ids
        ((BaseQuickAdapter) phones.getAdapter()).getData().set(0, new Gson().fromJson("{\"agent_id\":\"AG" + box + "-1\",\"agent_name\":\"\"}",
                DeviceInfoBeanResponse.DeviceInfoResponseBean.MobilesBean.class));
        card(phones, 0).findViewById(R.id.cl_detail_info).performClick();
        assertEquals(box, nextSub(sub).getStringExtra("deviceId"));
        // title "more" -> rename page for this box
        title(sub, R.id.base_iv_right).performClick();
        popupItem("重命名");
        Intent rename = nextSub(sub);
        assertEquals(19, rename.getIntExtra("fragment_type", 0));
        assertEquals("客厅盒子", rename.getStringExtra("agentName"));
        // the demo account's own box: its records hold 150 points today and 3350 in all
        TestSupport.demoSession();
        SubActivity demo = open(SubActivity.class, page(21, "BX1000000002", "AG1000000002"));
        TextView today = demo.findViewById(R.id.tv_device_todayearns_value);
        TestSupport.await("box profit", () -> "150".equals(today.getText().toString()));
        assertEquals("3350", ((TextView) demo.findViewById(R.id.tv_device_historyearns_value)).getText().toString());
    }

    @Test
    public void phoneDetailShowsPhoneInfoAndProfit() {
        String box = BackendServer.newDevice(session, "BX1000000002");
        // Page 22 is the phone detail and needs both the box id and the phone's agentId.
        SubActivity sub = open(SubActivity.class, page(22, box, "AG" + box + "-1"));
        TextView carrier = sub.findViewById(R.id.tv_device_netqualityvalue);
        TestSupport.await("phone info", () -> "中国联通".equals(carrier.getText().toString()));
        assertEquals("在线", ((TextView) sub.findViewById(R.id.tv_device_netinfovalue)).getText().toString());
        TextView history = sub.findViewById(R.id.tv_device_history_tasknum);
        TestSupport.await("profit", () -> history.getText().toString().contains("0"));
    }

    @Test
    public void restartAnswerAfterLeavingBoxOrPhoneDetailIsIgnored() {
        String box = BackendServer.newDevice(session, "BX1000000002");
        List<Throwable> crashes = new ArrayList<>();
        // Errors thrown by answers handled on the main thread reach this handler, so a crash shows
        // up in the list and not as an exception.
        RxJavaPlugins.setErrorHandler(crashes::add);   // where an exception in a main-thread answer ends up
        try {
            for (int code : new int[] {21, 22}) {
                Intent detail = page(code, box, code == 21 ? "AG" + box : "AG" + box + "-1");
                // deviceState 1 is passed for both pages, as this intent extra is set before the
                // restart menu is used.
                detail.putExtra("deviceState", 1);
                SubActivity sub = open(SubActivity.class, detail);
                TextView info = sub.findViewById(code == 21 ? R.id.tv_device_namevalue : R.id.tv_device_netqualityvalue);
                TestSupport.await("info " + code, () -> (code == 21 ? "客厅盒子" : "中国联通").equals(info.getText().toString()));
                title(sub, R.id.base_iv_right).performClick();
                popupItem("重启");
                // the request runs at once, so its answer is queued before the user leaves the page
                RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
                ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
                RxJavaPlugins.setIoSchedulerHandler(null);
                // commitNow removes the page's fragment at once, so the queued answer arrives
                // after the page is gone.
                sub.getSupportFragmentManager().beginTransaction().remove(sub.getSupportFragmentManager().getFragments().get(0)).commitNow();
                // Idling the main looper delivers that answer; an empty crash list means it was
                // ignored.
                shadowOf(Looper.getMainLooper()).idle();
                // A failure message names the page code, 21 or 22, that crashed.
                assertEquals("page " + code, "[]", crashes.toString());
            }
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void phoneSettingVerifiesTheNumberAndSavesTheSimPriority() throws Exception {
        String box = BackendServer.newDevice(session, "BX1000000002");
        String agent = "AG" + box + "-1";
        SubActivity sub = open(SubActivity.class, page(23, box, agent));
        TextView state2 = sub.findViewById(R.id.tv_verification_two);
        TextView state1 = sub.findViewById(R.id.tv_verification);
        TestSupport.await("phone info", () -> "号码已验证".equals(state1.getText().toString()));
        View two = sub.findViewById(R.id.userdetittext_phonetwo);
        ((EditText) two.findViewById(R.id.etContent)).setText("13900000022");
        // tv_Right is the verify action on the second number's field.
        two.findViewById(R.id.tv_Right).performClick();
        TestSupport.await("verified", () -> "号码已验证".equals(state2.getText().toString()));
        // The verified number is stored on the server as sim2_phone.
        assertEquals("13900000022", mobile(agent).get("sim2_phone").getAsString());
        sub.findViewById(R.id.cb_two).performClick();
        // tv_phone_limit is clicked to save the settings on this page; a finishing activity marks
        // the save as done.
        sub.findViewById(R.id.tv_phone_limit).performClick();
        TestSupport.await("saved", sub::isFinishing);
        // Checking cb_two stores SIM priority 2 on the server.
        assertEquals(2, mobile(agent).get("sim_prio").getAsInt());
    }

    @Test
    public void phoneLimitSavesLimitsAndSwitches() throws Exception {
        String box = BackendServer.newDevice(session, "BX1000000002");
        String agent = "AG" + box + "-1";
        SubActivity sub = open(SubActivity.class, page(24, box, agent));
        EditText day1 = sub.findViewById(R.id.et_everyday_one_limit_num);
        TestSupport.await("limits shown", () -> "500".equals(day1.getText().toString()));
        day1.setText("300");
        ((EditText) sub.findViewById(R.id.et_everymonth_two_limit_num)).setText("2048");
        ((EditText) sub.findViewById(R.id.et_everymonth_one_limit_num)).setText("");   // cleared: no limit
        ((SwitchButton) sub.findViewById(R.id.sb_stop_traffic)).setChecked(true);
        sub.findViewById(R.id.tv_commit).performClick();
        TestSupport.await("saved", sub::isFinishing);
        JsonObject m = mobile(agent);
        assertEquals(300, m.get("day_sim1_traffic_limit").getAsInt());
        assertEquals(2048, m.get("month_sim2_traffic_limit").getAsInt());
        // The checked switch is stored as traffic_over_stop 1.
        assertEquals(1, m.get("traffic_over_stop").getAsInt());
        SubActivity again = open(SubActivity.class, page(24, box, agent));
        EditText day1Again = again.findViewById(R.id.et_everyday_one_limit_num);
        // The reopened page shows the saved 300, read back from the server.
        TestSupport.await("limits shown again", () -> "300".equals(day1Again.getText().toString()));
        assertEquals("", ((EditText) again.findViewById(R.id.et_everymonth_one_limit_num)).getText().toString());
    }

    @Test
    public void inputMistakesAndFailuresAreReported() throws Exception {
        String box = BackendServer.newDevice(session, "BX1000000002");
        String agent = "AG" + box + "-1";
        // limits: a zero limit is refused, nothing is sent
        SubActivity limit = open(SubActivity.class, page(24, box, agent));
        EditText day1 = limit.findViewById(R.id.et_everyday_one_limit_num);
        TestSupport.await("limits shown", () -> "500".equals(day1.getText().toString()));
        day1.setText("0");
        limit.findViewById(R.id.tv_commit).performClick();
        // A zero limit is refused with a toast before any request, so the page stays open.
        assertEquals(limit.getString(R.string.canot_input_zero), ShadowToast.getTextOfLatestToast());
        assertFalse(limit.isFinishing());
        // settings: a malformed number is refused; a wrong number ends "not verified"
        SubActivity setting = open(SubActivity.class, page(23, box, agent));
        TextView state2 = setting.findViewById(R.id.tv_verification_two);
        TestSupport.await("phone info", () -> "号码已验证".equals(((TextView) setting.findViewById(R.id.tv_verification)).getText().toString()));
        View two = setting.findViewById(R.id.userdetittext_phonetwo);
        ((EditText) two.findViewById(R.id.etContent)).setText("1390000");
        two.findViewById(R.id.tv_Right).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) two.findViewById(R.id.etContent)).setText("13900000099");
        two.findViewById(R.id.tv_Right).performClick();
        TestSupport.await("not verified", () -> "号码未验证".equals(state2.getText().toString()));
        // rename: an empty name sends nothing; a failed rename gives the page back
        Intent rename = page(19, box, null);
        rename.putExtra("agentName", "x");
        SubActivity ren = open(SubActivity.class, rename);
        ((EditText) ren.findViewById(R.id.etContent)).setText(" ");
        title(ren, R.id.base_tv_right).performClick();
        // State 0 on the page's MultiStateView after each attempt means the page was not left in
        // another state by the refused or failed rename.
        assertEquals(0, stateOf(ren));
        ((EditText) ren.findViewById(R.id.etContent)).setText("名字");
        title(ren, R.id.base_tv_right).performClick();
        TestSupport.await("agents required", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("agents is required"));
        assertEquals(0, stateOf(ren));
        assertFalse(ren.isFinishing());
    }

    // ---- helpers ----

    private <A extends Activity> A open(Class<A> type, Intent intent) {
        // TestSupport.build adds the controller to opened, so every page is closed in tearDown.
        return TestSupport.build(type, intent, opened);
    }

    private Intent page(int code, String deviceId, String agentId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class);
        i.putExtra("fragment_type", code);
        i.putExtra("deviceId", deviceId);
        // agentId is optional: the rename page is opened without one.
        if (agentId != null) i.putExtra("agentId", agentId);
        i.putExtra("deviceType", 1);
        i.putExtra("pingId", "1");
        return i;
    }

    private static DeviceAdapter adapter(FragmentActivity main) {
        // The device fragment may be nested in child fragment managers and attach later, so the
        // wait polls the recursive find.
        TestSupport.await("device page", () -> find(main.getSupportFragmentManager().getFragments(), DeviceHomeFragment.class) != null);
        DeviceHomeFragment home = find(main.getSupportFragmentManager().getFragments(), DeviceHomeFragment.class);
        return (DeviceAdapter) ((RecyclerView) home.getView().findViewById(R.id.recyclerView)).getAdapter();
    }

    /** The card view of one data position (the header is adapter position 0). */
    static View card(RecyclerView rv, int dataPos) {
        // Measuring and laying out at 1080 × 4000 makes the RecyclerView bind its rows, so a view
        // holder exists for the position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        // dataPos + 1 skips the header at adapter position 0; a position with no bound row has no
        // holder.
        return rv.findViewHolderForAdapterPosition(dataPos + 1).itemView;
    }

    private void cardMenu(RecyclerView rv, String item) {
        card(rv, 0).findViewById(R.id.iv_more).performClick();
        popupItem(item);
    }

    static void popupItem(String text) {
        // The latest popup window's list is laid out the same way so its rows exist before they
        // are searched.
        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_content);
            // contentEquals compares with the row's CharSequence text, so styled text still
            // matches.
            if (t != null && text.contentEquals(t.getText())) {
                list.getChildAt(i).findViewById(R.id.ll_item_device).performClick();
                return;
            }
        }
        // A missing row fails the test with its label instead of clicking nothing.
        throw new AssertionError("no popup item " + text);
    }

    /** The next SubActivity page the activity opened (other intents, such as permission requests, are skipped). */
    static Intent nextSub(Activity a) {
        Intent i;
        // Each call removes one intent from the shadow's queue, so the intents skipped here are
        // gone for later calls.
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && SubActivity.class.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** A view of the page's own title bar (the activity has a hidden one of its own). */
    @SuppressWarnings("unchecked")
    static <V extends View> V title(FragmentActivity a, int id) {
        // Fragment 0 is the page; its own view is searched, since the activity has a hidden title
        // bar of its own.
        return a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(id);
    }

    private static int stateOf(Activity a) {
        return ((com.welvilio.reeiss.common.customView.MultiStateView) title((FragmentActivity) a, R.id.base_state_view)).getViewState();
    }

    private String freeDevice() throws Exception {
        String id = BackendServer.newDevice(session, "BX1000000003");
        JsonObject d = new JsonObject();
        d.addProperty("device_id", id);
        JsonArray arr = new JsonArray();
        arr.add(d);
        JsonObject body = new JsonObject();
        body.add("devices", arr);
        // Unbinding leaves the device on the server with no owner, which the pending-bind tests
        // rely on.
        TestSupport.call("unbind_request", body, session);
        return id;
    }

    private JsonArray ownDevices() throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("type", "1");
        // Type "1" lists this session's devices as the server stores them.
        return TestSupport.call("device_list_request", body, session).getAsJsonObject("device_list_response").getAsJsonArray("datas");
    }

    private JsonObject mobile(String agentId) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("agent_id", agentId);
        // Reads the phone record straight from the server, so saved settings are checked
        // regardless of the UI.
        return TestSupport.call("mobile_info_request", body, session).getAsJsonObject("mobile_info_response");
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(List<Fragment> fs, Class<T> type) {
        for (Fragment f : fs) {
            // The search is depth-first, checking each fragment before its children, and the first
            // instance found wins.
            if (type.isInstance(f)) return (T) f;
            T in = find(f.getChildFragmentManager().getFragments(), type);
            if (in != null) return in;
        }
        return null;
    }
}

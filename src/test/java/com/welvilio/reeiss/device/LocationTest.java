/*
 * Robolectric UI tests for the location screens: the home list, a location's detail, the manager,
 * add, edit, allocation to a picked location, and deletion. setUp gives each test a fresh session
 * owning two boxes and one reeiss device. Each test seeds locations through the backend and opens
 * MainActivity or a SubActivity page chosen by a fragment_type code. It then drives the views by
 * clicks and popup picks, and checks the outcome both on screen and by querying the backend again.
 * The shared field next carries an Intent out of await lambdas, and every opened activity is
 * tracked so tearDown can close it.
 */
package com.welvilio.reeiss.device;

import static com.welvilio.reeiss.TestSupport.click;
import static com.welvilio.reeiss.device.DeviceTabTest.card;
import static com.welvilio.reeiss.device.DeviceTabTest.nextSub;
import static com.welvilio.reeiss.device.DeviceTabTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvilio.reeiss.R;
import com.welvilio.reeiss.TestSupport;
import com.welvilio.reeiss.business.adddevicewifi.model.ModifyGroupBeanRequest;
import com.welvilio.reeiss.business.device.view.DeviceHomeFragment;
import com.welvilio.reeiss.business.device.view.LocationHomeFragment;
import com.welvilio.reeiss.business.home.view.MainActivity;
import com.welvilio.reeiss.business.home.view.SubActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

/** Locations: list, detail, manager, add, edit, allocate, delete. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /**
     * Every activity built through open is added here, so tearDown can close all of them even when
     * a test fails midway.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Token of the phone login made in setUp; every backend call in the helpers passes it so they
     * see the same devices and locations as the UI.
     */
    private String session;
    /**
     * Device ids returned by the backend; the tests compare list rows against them and pass them
     * to group to place devices.
     */
    private String box1, box2, reeiss;

    @Before
    public void setUp() throws Exception {
        TestSupport.enableClicks();
        session = TestSupport.newSession(TestSupport.newPhone());
        // A static field, so its value would carry over between tests; setting it before any
        // activity opens gives every test the same starting value of 1.
        DeviceHomeFragment.mPopDeviceType = 1;
        // Devices are created after the session so they belong to it; box1 and box2 get the same
        // model argument and show up as two separate box rows.
        box1 = BackendServer.newDevice(session, "BX1000000003");
        box2 = BackendServer.newDevice(session, "BX1000000003");
        reeiss = BackendServer.newDevice(session, "RS2000000001");
    }

    @After
    public void tearDown() {
        // Closes each controller recorded by open.
        TestSupport.close(opened);
        // Without this, sticky events posted in one test would be delivered to activities of the
        // next.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void locationListCountsDevicesWithoutLocation() throws Exception {
        group("客厅", box1);
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.tv_location));
        TextView header = main.findViewById(R.id.tv_location_device);
        // Only box1 was placed in 客厅, so box2 and reeiss remain unplaced: one box and one
        // terminal, as the header text counts.
        TestSupport.await("header", () -> "有1个盒子和1个终端未设置位置".equals(header.getText().toString()));
        RecyclerView list = DeviceTabTest.find(main.getSupportFragmentManager().getFragments(), LocationHomeFragment.class)
                .getView().findViewById(R.id.recyclerView);
        // The list reports 3 items for the single location; the location's row is the one card
        // returns at index 0.
        TestSupport.await("list", () -> list.getAdapter().getItemCount() == 3);
        View row = card(list, 0);
        assertEquals("客厅", ((TextView) row.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_sum)).getText().toString());
        row.findViewById(R.id.cl_location).performClick();
        Intent detail = nextSub(main);
        // Tapping the row starts the detail page, code 32, with the name under the extra key
        // exactly as spelled here.
        assertEquals(32, detail.getIntExtra("fragment_type", 0));
        assertEquals("客厅", detail.getStringExtra("locationnName"));
    }

    @Test
    public void locationDetailListsItsDevices() throws Exception {
        // box2 and reeiss share one location, so the detail list shows two devices with box2
        // first.
        long id = group("书房", box2, reeiss);
        Intent i = page(32);
        i.putExtra("locationnName", "书房");
        i.putExtra("groupId", id);
        SubActivity sub = open(SubActivity.class, i);
        RecyclerView rv = title(sub, R.id.recyclerView);
        TestSupport.await("devices", () -> rv.getAdapter().getItemCount() == 2);
        assertEquals(box2, ((TextView) card(rv, 0).findViewById(R.id.tv_deviceId)).getText().toString());
    }

    @Test
    public void managerDeletesInEditModeAndOpensAddAndEdit() throws Exception {
        long id = group("车库", box1);
        group("阳台", reeiss);
        Intent i = page(18);
        i.putExtra("gotype", 1);
        SubActivity sub = open(SubActivity.class, i);
        RecyclerView rv = title(sub, R.id.recyclerView);
        // Two locations give 3 items: rows 0 and 1 plus the add entry at row 2, as the clicks
        // below use them.
        TestSupport.await("list", () -> rv.getAdapter().getItemCount() == 3);
        // row tap: the location's devices go to the edit page
        rowView(rv, 0).findViewById(R.id.rl_location_normal).performClick();
        // The Intent may arrive after the click returns, so the lambda assigns it to the field
        // next, which a local variable could not be from inside a lambda.
        TestSupport.await("edit page", () -> (next = nextSub(sub)) != null);
        assertEquals(35, next.getIntExtra("fragment_type", 0));
        assertEquals(id, next.getLongExtra("groupId", 0));
        // The tapped location holds only box1, sent as the box list of the edit page, code 35.
        assertEquals(Collections.singletonList(box1), next.getStringArrayListExtra("mBoxGroupList"));
        // footer: add a location
        rowView(rv, 2).findViewById(R.id.tv_location_manager).performClick();
        assertEquals(34, nextSub(sub).getIntExtra("fragment_type", 0));
        // edit mode, then delete the first row
        click(title(sub, R.id.base_tv_right));
        rowView(rv, 0).findViewById(R.id.rv_delete).performClick();
        TestSupport.await("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The deletion is checked on the backend as well as by the shrinking list.
        assertEquals(Collections.singletonList("阳台"), groupNames());
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void managerPicksALocationForDevices() throws Exception {
        long id = group("客厅", box1);
        Intent i = page(18);
        // gotype 2 with a devicesBean carrying box2: ticking the only location and saving must
        // move box2 there and finish the page.
        i.putExtra("gotype", 2);
        i.putExtra("devicesBean", new ModifyGroupBeanRequest.ModifyGroupRequesstBean.DevicesBean(
                new ArrayList<>(Collections.singletonList(box2)), new ArrayList<>()));
        SubActivity sub = open(SubActivity.class, i);
        RecyclerView rv = title(sub, R.id.recyclerView);
        TestSupport.await("list", () -> rv.getAdapter().getItemCount() == 1);
        rowView(rv, 0).findViewById(R.id.cb_device).performClick();
        click(title(sub, R.id.base_tv_right));
        TestSupport.await("saved", sub::isFinishing);
        assertEquals(id, (long) groupOf(box2));
    }

    @Test
    public void addLocationSavesNameAndTickedDevices() throws Exception {
        // as from a reeiss card's "change location" when no location exists yet
        SubActivity sub = openAddWithReeiss();
        RecyclerView rv = title(sub, R.id.recyclerView);
        TestSupport.await("reeiss list", () -> rv.getAdapter().getItemCount() == 2);
        // The header's name field is filled before switching types; the switch replaces only the
        // device list.
        View header = card(rv, -1);
        // the count that names the list comes in its own reply
        TestSupport.await("count", () -> "睿思(1)".equals(((TextView) header.findViewById(R.id.tv_device)).getText().toString()));
        ((EditText) header.findViewById(R.id.etContent)).setText("卧室");
        // switch to boxes and tick one
        pickType(header, R.id.tv_box_pop);
        TestSupport.await("box list", () -> rv.getAdapter().getItemCount() == 3);
        // box1 is ticked here, and the saved result shows that row 0 of the box list is box1 while
        // box2 stays out.
        card(rv, 0).findViewById(R.id.cl_contaienr).performClick();
        click(title(sub, R.id.base_tv_right));
        TestSupport.await("saved", sub::isFinishing);
        // reeiss came ticked through devicesBean, so it joins the new location along with box1.
        Long id = groupOf(reeiss);
        assertEquals(id, groupOf(box1));
        assertEquals(null, groupOf(box2));
        assertEquals(Collections.singletonList("卧室"), groupNames());
    }

    @Test
    public void editLocationRenamesAndUnticks() throws Exception {
        long id = group("客厅", box1, box2, reeiss);
        Intent i = page(35);
        i.putExtra("locationnName", "客厅");
        i.putExtra("groupId", id);
        i.putExtra("groupTotalCount", 3L);
        i.putStringArrayListExtra("mBoxGroupList", new ArrayList<>(Arrays.asList(box1, box2)));
        i.putStringArrayListExtra("mReeisGroupList", new ArrayList<>(Collections.singletonList(reeiss)));
        SubActivity sub = open(SubActivity.class, i);
        RecyclerView rv = title(sub, R.id.recyclerView);
        TestSupport.await("box list", () -> rv.getAdapter().getItemCount() == 3);
        View header = card(rv, -1);
        ((EditText) header.findViewById(R.id.etContent)).setText("大客厅");
        // The test does not assume the order of the two boxes; it finds which row shows box2 and
        // unticks that one.
        int pos = box2.equals(((TextView) card(rv, 0).findViewById(R.id.tv_deviceId)).getText().toString()) ? 0 : 1;
        card(rv, pos).findViewById(R.id.cl_contaienr).performClick();
        // saved with the reeiss list on screen, the box unticked in the other list still leaves
        pickType(header, R.id.tv_reeiss_pop);
        TestSupport.await("reeiss list", () -> rv.getAdapter().getItemCount() == 2);
        // back on the boxes the unticked member still shows unticked
        pickType(header, R.id.tv_box_pop);
        TestSupport.await("box list again", () -> rv.getAdapter().getItemCount() == 3);
        // The tick image's resource name tells ticked from unticked; device_noselect means
        // unticked.
        assertEquals("device_noselect", tick(card(rv, pos)));
        pickType(header, R.id.tv_reeiss_pop);
        TestSupport.await("reeiss list again", () -> rv.getAdapter().getItemCount() == 2);
        click(title(sub, R.id.base_tv_right));
        TestSupport.await("saved", sub::isFinishing);
        assertEquals(Collections.singletonList("大客厅"), groupNames());
        assertEquals((Long) id, groupOf(box1));
        assertEquals(null, groupOf(box2));
        assertEquals((Long) id, groupOf(reeiss));
    }

    @Test
    public void allocationSendsTickedDevicesToThePickedLocation() throws Exception {
        long id = group("客厅", box1);
        SubActivity sub = open(SubActivity.class, page(33));
        RecyclerView rv = title(sub, R.id.recyclerView);
        // box1 is already placed, so the unplaced-box list has 2 items and row 0 is box2, the one
        // ticked.
        TestSupport.await("unassigned boxes", () -> rv.getAdapter().getItemCount() == 2);
        card(rv, 0).findViewById(R.id.cl_contaienr).performClick();
        click(title(sub, R.id.tv_location_manager));
        TestSupport.await("picker", () -> (next = nextSub(sub)) != null);
        // The location manager opens as a picker with gotype 3.
        assertEquals(3, next.getIntExtra("gotype", 0));
        SubActivity pick = open(SubActivity.class, next);
        RecyclerView groups = title(pick, R.id.recyclerView);
        TestSupport.await("locations", () -> groups.getAdapter().getItemCount() == 1);
        // saving before a location is picked is refused
        click(title(pick, R.id.base_tv_right));
        // Refusal shows the please_select_location toast at once, so no wait is needed.
        assertEquals(pick.getString(R.string.please_select_location), ShadowToast.getTextOfLatestToast());
        rowView(groups, 0).findViewById(R.id.cb_device).performClick();
        click(title(pick, R.id.base_tv_right));
        TestSupport.await("saved", pick::isFinishing);
        assertEquals(id, (long) groupOf(box2));
        // Saving from the picker also finishes the allocation page that opened it.
        assertTrue(sub.isFinishing());
    }

    @Test
    public void allocationKeepsTheTickedBoxAcrossATypeSwitch() throws Exception {
        long id = group("客厅", box1);
        SubActivity sub = open(SubActivity.class, page(33));
        RecyclerView rv = title(sub, R.id.recyclerView);
        TestSupport.await("unassigned boxes", () -> rv.getAdapter().getItemCount() == 2);
        card(rv, 0).findViewById(R.id.cl_contaienr).performClick();
        // the reeiss list reply must not drop the box ticked before
        pickType(card(rv, -1), R.id.tv_reeiss_pop);
        // Waits until the first row shows reeiss, which proves the list was replaced by the reeiss
        // reply.
        TestSupport.await("reeiss list", () -> reeiss.equals(((TextView) card(rv, 0).findViewById(R.id.tv_deviceId)).getText().toString()));
        click(title(sub, R.id.tv_location_manager));
        // Waits for either outcome so a refusal toast fails the next assert, not a timeout.
        TestSupport.await("picker or toast", () -> (next = nextSub(sub)) != null || ShadowToast.getTextOfLatestToast() != null);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(3, next.getIntExtra("gotype", 0));
        SubActivity pick = open(SubActivity.class, next);
        RecyclerView groups = title(pick, R.id.recyclerView);
        TestSupport.await("locations", () -> groups.getAdapter().getItemCount() == 1);
        rowView(groups, 0).findViewById(R.id.cb_device).performClick();
        click(title(pick, R.id.base_tv_right));
        TestSupport.await("saved", pick::isFinishing);
        // box2 ticked before the type switch is still the one allocated.
        assertEquals(id, (long) groupOf(box2));
    }

    @Test
    public void addLocationKeepsAnUntickedDeviceUntickedAcrossTypeSwitches() throws Exception {
        SubActivity sub = openAddWithReeiss();
        RecyclerView rv = title(sub, R.id.recyclerView);
        TestSupport.await("reeiss list", () -> rv.getAdapter().getItemCount() == 2);
        View header = card(rv, -1);
        ((EditText) header.findViewById(R.id.etContent)).setText("卧室");
        // reeiss arrives ticked through devicesBean; this click unticks it.
        card(rv, 0).findViewById(R.id.cl_contaienr).performClick();
        // boxes, then back to reeiss: the unticked device shows unticked
        pickType(header, R.id.tv_box_pop);
        TestSupport.await("box list", () -> rv.getAdapter().getItemCount() == 3);
        pickType(header, R.id.tv_reeiss_pop);
        TestSupport.await("reeiss list again", () -> rv.getAdapter().getItemCount() == 2);
        assertEquals("device_noselect", tick(card(rv, 0)));
        click(title(sub, R.id.base_tv_right));
        TestSupport.await("saved", sub::isFinishing);
        assertEquals(Collections.singletonList("卧室"), groupNames());
        // The untick survives two type switches, so the new location is saved without reeiss.
        assertEquals(null, groupOf(reeiss));
    }

    @Test
    public void addLocationRefusesAnEmptyOrTakenName() throws Exception {
        group("客厅", box1);
        SubActivity sub = open(SubActivity.class, page(34));
        RecyclerView rv = title(sub, R.id.recyclerView);
        TestSupport.await("list", () -> rv.getAdapter().getItemCount() == 3);
        click(title(sub, R.id.base_tv_right));
        // An empty name is refused locally with this toast, with no wait.
        assertEquals("请输入位置名称", ShadowToast.getTextOfLatestToast());
        ((EditText) card(rv, -1).findViewById(R.id.etContent)).setText("客厅");
        click(title(sub, R.id.base_tv_right));
        // A taken name is refused by the backend, whose reply text contains "exists", so this
        // check waits for it.
        TestSupport.await("taken", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("exists"));
        // The state view is back at state 0 after the refused save, and the page stays open.
        assertEquals(0, ((com.welvilio.reeiss.common.customView.MultiStateView) title(sub, R.id.base_state_view)).getViewState());
        assertFalse(sub.isFinishing());
        // The backend still holds only the original location.
        assertEquals(Collections.singletonList("客厅"), groupNames());
    }

    // ---- helpers ----

    private Intent next;

    private <A extends Activity> A open(Class<A> type, Intent intent) {
        // Builds the activity through TestSupport and records its controller in opened.
        return TestSupport.build(type, intent, opened);
    }

    private static Intent page(int code) {
        // SubActivity shows the page named by fragment_type; here 18 is the manager, 32 detail, 33
        // allocation, 34 add and 35 edit, as the tests use them.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class);
        i.putExtra("fragment_type", code);
        return i;
    }

    /** A row of a list without a header. */
    private static View rowView(RecyclerView rv, int pos) {
        // Shifts the position by one before calling card; rowView(rv, 2) is card(rv, 1).
        return card(rv, pos - 1);
    }

    /** The add-location page as from a reeiss card's "change location" when no location exists yet. */
    private SubActivity openAddWithReeiss() {
        Intent i = page(34);
        // An empty box list and a reeiss list holding reeiss; the tests see the page open on the
        // reeiss list with reeiss ticked.
        i.putExtra("devicesBean", new ModifyGroupBeanRequest.ModifyGroupRequesstBean.DevicesBean(
                new ArrayList<>(), new ArrayList<>(Collections.singletonList(reeiss)), null));
        i.putExtra("deviceType", 2);
        i.putExtra("locationAddType", 1);
        return open(SubActivity.class, i);
    }

    /** Picks a device type (tv_box_pop or tv_reeiss_pop) in the type popup of a list header. */
    private static void pickType(View header, int item) {
        // The header's cb_device opens the type popup; the item is then clicked in the newest
        // popup window, so it must be the one just opened.
        header.findViewById(R.id.cb_device).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    /** The drawable name of a device card's tick box. */
    private static String tick(View card) {
        ImageView box = card.findViewById(R.id.cb_device);
        // Robolectric records the resource a drawable was loaded from; its entry name makes the
        // check independent of generated ids.
        return card.getResources().getResourceEntryName(shadowOf(box.getDrawable()).getCreatedFromResId());
    }

    private long group(String name, String... boxOrReeiss) throws Exception {
        JsonArray boxes = new JsonArray(), others = new JsonArray();
        // Ids starting with "BX" go to the array under key "1", all others under "2"; for ids
        // "BX1" and "RS2" the body holds {"1":["BX1"],"2":["RS2"]}.
        for (String d : boxOrReeiss) (d.startsWith("BX") ? boxes : others).add(d);
        JsonObject devices = new JsonObject();
        devices.add("1", boxes);
        devices.add("2", others);
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.add("devices", devices);
        // Creates the location and returns the new id from modify_group_response.
        return TestSupport.call("modify_group_request", body, session).getAsJsonObject("modify_group_response").get("id").getAsLong();
    }

    private List<String> groupNames() throws Exception {
        List<String> out = new ArrayList<>();
        for (JsonElement e : TestSupport.call("get_group_list_request", new JsonObject(), session)
                .getAsJsonObject("get_group_list_response").getAsJsonArray("datas")) {
            // Names are returned in the backend's order, so tests compare whole lists.
            out.add(e.getAsJsonObject().get("name").getAsString());
        }
        return out;
    }

    private Long groupOf(String deviceId) throws Exception {
        JsonElement g = device(deviceId).get("group_id");
        // null when group_id is absent or JSON null, so an unplaced device compares equal to null.
        return g == null || g.isJsonNull() ? null : g.getAsLong();
    }

    private JsonObject device(String id) throws Exception {
        JsonObject body = new JsonObject();
        // The same type "1" query is used for reeiss lookups too, so groupOf(reeiss) relies on
        // this list including it.
        body.addProperty("type", "1");
        for (JsonElement e : TestSupport.call("device_list_request", body, session)
                .getAsJsonObject("device_list_response").getAsJsonArray("datas")) {
            if (id.equals(e.getAsJsonObject().get("device_id").getAsString())) return e.getAsJsonObject();
        }
        // A device missing from the list fails the test instead of returning null.
        throw new AssertionError("no device " + id);
    }
}

package com.welvilio.reeiss.personalcenter;

import static com.welvilio.reeiss.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvilio.reeiss.R;
import com.welvilio.reeiss.RsztApplication;
import com.welvilio.reeiss.TestSupport;
import com.welvilio.reeiss.base.SingleFragmentActivity;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.messagecenter.view.MessageSettingFragment;
import com.welvilio.reeiss.common.customView.OptionsView;
import com.welvilio.reeiss.common.global.GlobalDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Message settings: the switches and the quiet time, saved with modifyMsgControl. */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingTest {

    /**
     * Runs before every test, since each test drives the page through performClick.
     */
    @Before
    public void enableClicks() throws Exception {
        TestSupport.enableClicks();
    }

    /**
     * Kept in a field so tearDown can close the page even when an assertion fails partway through
     * a test.
     */
    private ActivityController<SingleFragmentActivity> controller;

    @After
    public void tearDown() {
        // Null when the test failed before openSettings built the page. The calls follow the
        // activity lifecycle order.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** What MainActivity does at start: the user info, kept in GlobalDataManager. */
    private static JsonObject loadUserInfo(String session) throws Exception {
        JsonObject r = TestSupport.call("user_info_request", new JsonObject(), session);
        GlobalDataManager.getInstance().saveUserInfo(new Gson().fromJson(r, UserInfoResponseBean.class));
        return r.getAsJsonObject("user_info_response");
    }

    private SingleFragmentActivity openSettings(String session) throws Exception {
        // Cached before launch, because the switches start from the cached info. The second test
        // sets a quiet time on the server and then expects the quiet switch to be checked.
        loadUserInfo(session);
        SingleFragmentActivity.launch(RsztApplication.getInstance(), MessageSettingFragment.class);
        // launch only records the started intent on the application. Building that intent with
        // setup() runs the page through create, start and resume.
        controller = Robolectric.buildActivity(SingleFragmentActivity.class,
                shadowOf(RsztApplication.getInstance()).getNextStartedActivity()).setup();
        return controller.get();
    }

    /**
     * The first call confirms the start time and the second call confirms the end time. Each call
     * uses whichever time dialog opened last.
     */
    private static void pickTime(int hour, int minute) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TimePicker picker = (TimePicker) shadowOf(dialog).getView();
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work of the confirm click, such as opening the end-time dialog or
        // updating the shown range.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static OptionsView row(SingleFragmentActivity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void switchesAndQuietTimeAreSaved() throws Exception {
        String session = TestSupport.newSession(TestSupport.newPhone());
        SingleFragmentActivity page = openSettings(session);
        assertTrue(row(page, R.id.ov_device_status_notify).getSwitchButton().isChecked());
        assertFalse(row(page, R.id.ov_message_free_notify).getSwitchButton().isChecked());

        // One tap on the right text opens the start-time dialog. The end-time dialog follows it.
        page.findViewById(R.id.ov_undisturbed_time).findViewById(R.id.tv_right).performClick();
        pickTime(22, 30);
        pickTime(6, 15);
        // The end may come before the start. Here 22:30 to 06:15 crosses midnight and is kept as
        // typed.
        assertEquals("22:30-06:15", row(page, R.id.ov_undisturbed_time).getRightText());
        row(page, R.id.ov_message_free_notify).getSwitchButton().setChecked(true);
        row(page, R.id.ov_device_status_notify).getSwitchButton().setChecked(false);
        page.findViewById(R.id.base_tv_right).performClick();
        // The page finishes only once modifyMsgControl has answered.
        TestSupport.await("saved", page::isFinishing);
        assertEquals(page.getString(R.string.modify_success), toast());

        JsonObject info = loadUserInfo(session);
        assertEquals("22:30-06:15", info.get("silent").getAsString());
        // The device-status switch, turned off above, is stored as 2.
        assertEquals(2, info.get("device_status_msg").getAsInt());
        assertEquals(1, info.get("traffic_msg").getAsInt());
    }

    @Test
    public void equalQuietTimesAreRefusedAndSwitchingQuietTimeOffClearsIt() throws Exception {
        String session = TestSupport.newSession(TestSupport.newPhone());
        JsonObject set = new JsonObject();
        set.addProperty("silent", "23:00-07:00");
        // A quiet time set straight through the server, before the page is opened.
        TestSupport.call("modify_msg_control_request", set, session);
        SingleFragmentActivity page = openSettings(session);
        assertTrue(row(page, R.id.ov_message_free_notify).getSwitchButton().isChecked());

        page.findViewById(R.id.ov_undisturbed_time).findViewById(R.id.tv_right).performClick();
        // The start equals the end (08:00-08:00), so saving must be refused with a toast and the
        // page must stay open.
        pickTime(8, 0);
        pickTime(8, 0);
        page.findViewById(R.id.base_tv_right).performClick();
        assertEquals(page.getString(R.string.start_time_and_end_time_is_the_same_desc), toast());
        assertFalse(page.isFinishing());

        // With the quiet switch off, the save goes through even though the equal times are still
        // on screen, and silent is stored as an empty string.
        row(page, R.id.ov_message_free_notify).getSwitchButton().setChecked(false);
        page.findViewById(R.id.base_tv_right).performClick();
        TestSupport.await("saved", page::isFinishing);
        assertEquals("", loadUserInfo(session).get("silent").getAsString());
    }
}

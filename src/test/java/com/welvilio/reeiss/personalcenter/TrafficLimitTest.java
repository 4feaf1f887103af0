package com.welvilio.reeiss.personalcenter;

import static com.welvilio.reeiss.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.welvilio.reeiss.R;
import com.welvilio.reeiss.RsztApplication;
import com.welvilio.reeiss.TestSupport;
import com.welvilio.reeiss.base.SingleFragmentActivity;
import com.welvilio.reeiss.business.personalcenter.mobiletrafficlimit.BoxMobileTrafficLimitFrag;
import com.welvilio.reeiss.common.customView.SwitchButton;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Box mobile traffic limit: loaded from the user info, saved with modifyTrafficLimit. */
@RunWith(RobolectricTestRunner.class)
public class TrafficLimitTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void enableClicks() throws Exception {
        TestSupport.enableClicks();
    }

    @After
    public void tearDown() {
        TestSupport.close(opened);
    }

    private SingleFragmentActivity open() {
        SingleFragmentActivity.launch(RsztApplication.getInstance(), BoxMobileTrafficLimitFrag.class);
        return TestSupport.build(SingleFragmentActivity.class, shadowOf(RsztApplication.getInstance()).getNextStartedActivity(), opened);
    }

    /**
     * Both boxes and both fields are always set, even when a box is unchecked, and then commit
     * runs the page's checks.
     */
    private static void fill(SingleFragmentActivity page, boolean day, String dayText, boolean month, String monthText) {
        ((CheckBox) page.findViewById(R.id.cb_everyday)).setChecked(day);
        ((EditText) page.findViewById(R.id.et_everyday)).setText(dayText);
        ((CheckBox) page.findViewById(R.id.cb_everymonth)).setChecked(month);
        ((EditText) page.findViewById(R.id.et_everymonth)).setText(monthText);
        page.findViewById(R.id.tv_commit).performClick();
    }

    private static JsonObject userInfo(String session) throws Exception {
        return TestSupport.call("user_info_request", new JsonObject(), session).getAsJsonObject("user_info_response");
    }

    @Test
    public void limitsAreLoadedAndSaved() throws Exception {
        String session = TestSupport.newSession(TestSupport.newPhone());
        SingleFragmentActivity page = open();
        SwitchButton remind = page.findViewById(R.id.switch_limit_remind);
        // The checks on the form must wait until the user info has arrived, or they would read a
        // page that is still empty.
        TestSupport.await("user info", remind::isChecked);   // a new account: reminder on, no limits
        assertFalse(((CheckBox) page.findViewById(R.id.cb_everyday)).isChecked());
        assertEquals("", ((EditText) page.findViewById(R.id.et_everyday)).getText().toString());

        ((SwitchButton) page.findViewById(R.id.switch_limit_stop_use)).setChecked(true);
        fill(page, true, "100", true, "2000");
        TestSupport.await("saved", page::isFinishing);
        assertEquals(page.getString(R.string.modify_success), toast());
        JsonObject info = userInfo(session);
        assertEquals(100, info.get("day_traffic_limit").getAsLong());
        assertEquals(2000, info.get("month_traffic_limit").getAsLong());
        assertEquals(1, info.get("traffic_over_stop").getAsInt());

        SingleFragmentActivity again = open();
        EditText month = again.findViewById(R.id.et_everymonth);
        // Waiting for "2000" proves that the second page loaded the values saved by the first.
        TestSupport.await("loaded", () -> "2000".equals(month.getText().toString()));
        assertTrue(((CheckBox) again.findViewById(R.id.cb_everymonth)).isChecked());
        fill(again, false, "", true, "3000");   // the daily limit is dropped
        TestSupport.await("saved again", again::isFinishing);
        info = userInfo(session);
        // An unchecked daily limit is saved as 0; the earlier 100 is not kept.
        assertEquals(0, info.get("day_traffic_limit").getAsLong());
        assertEquals(3000, info.get("month_traffic_limit").getAsLong());
    }

    @Test
    public void missingZeroAndInvertedLimitsAreRefused() throws Exception {
        String session = TestSupport.newSession(TestSupport.newPhone());
        SingleFragmentActivity page = open();
        SwitchButton remind = page.findViewById(R.id.switch_limit_remind);
        TestSupport.await("user info", remind::isChecked);

        // The refusals come in this order: nothing checked, then a daily limit of 0, which counts
        // as unset, then a checked month with no value, then a day of 500 above a month of 100.
        fill(page, false, "", false, "");
        assertEquals(page.getString(R.string.please_set_mobile_limit), toast());
        fill(page, true, "0", false, "");
        assertEquals(page.getString(R.string.please_set_day_limit), toast());
        fill(page, false, "", true, "");
        assertEquals(page.getString(R.string.please_set_month_limit), toast());
        fill(page, true, "500", true, "100");
        assertEquals(page.getString(R.string.day_limit_cannot_bigger_than_month_limit), toast());
        assertFalse(page.isFinishing());
        // None of the refused forms reached the server, so the daily limit is still 0.
        assertEquals(0, userInfo(session).get("day_traffic_limit").getAsLong());
    }
}

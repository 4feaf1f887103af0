package com.welvilio.reeiss.personalcenter;

import static com.welvilio.reeiss.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvilio.reeiss.R;
import com.welvilio.reeiss.RsztApplication;
import com.welvilio.reeiss.TestSupport;
import com.welvilio.reeiss.base.SingleFragmentActivity;
import com.welvilio.reeiss.business.personalcenter.messagecenter.view.MessageCenterFragment;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Message center: the list, reading a message, the notification row, the search. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void enableClicks() throws Exception {
        TestSupport.enableClicks();
    }

    @After
    public void tearDown() {
        TestSupport.close(opened);
    }

    private SingleFragmentActivity open(Intent intent) {
        // Each activity is recorded in opened so tearDown closes it.
        return TestSupport.build(SingleFragmentActivity.class, intent, opened);
    }

    private SingleFragmentActivity openCenter() {
        SingleFragmentActivity.launch(RsztApplication.getInstance(), MessageCenterFragment.class);
        return open(shadowOf(RsztApplication.getInstance()).getNextStartedActivity());
    }

    private static Fragment fragmentOf(SingleFragmentActivity a) {
        // The fragment is looked up by the tag its host activity adds it under.
        return a.getSupportFragmentManager().findFragmentByTag("single_fragment");
    }

    private static RecyclerView list(SingleFragmentActivity a) {
        // The first RecyclerView found in depth-first order.
        return find(fragmentOf(a).getView(), RecyclerView.class);
    }

    /**
     * Depth-first search that checks the view itself before its children; returns null if nothing
     * matches.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static JsonArray messages(String session) throws Exception {
        return TestSupport.call("msg_list_request", new JsonObject(), session)
                .getAsJsonObject("msg_list_response").getAsJsonArray("datas");
    }

    @Test
    public void listShowsMessagesAndExpandingOneMarksItRead() throws Exception {
        String session = TestSupport.newSession(TestSupport.newPhone());
        SingleFragmentActivity center = openCenter();
        // At least two rows: the header at 0 and the first message at 1.
        TestSupport.await("message list", () -> list(center).getAdapter() != null && list(center).getChildCount() >= 2);
        RecyclerView rv = list(center);
        assertEquals(center.getString(R.string.last_records_format, 1),
                ((TextView) rv.findViewById(R.id.tv_message_list_total)).getText().toString());
        View row = rv.getChildAt(1);
        assertEquals("welcome", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // read_type is 2 before the message is expanded and must turn to 1 after.
        assertEquals(2, messages(session).get(0).getAsJsonObject().get("read_type").getAsInt());

        row.findViewById(R.id.cl_msg_content).performClick();
        TestSupport.await("expanded", () -> {
            View r = list(center).getChildAt(1);
            return r.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE;
        });
        assertTrue(((TextView) list(center).getChildAt(1).findViewById(R.id.tv_content)).getText().toString()
                .startsWith("Welcome!"));
        TestSupport.await("read on the server", () -> {
            // The lambda cannot throw a checked exception, so a failed request becomes an
            // AssertionError.
            try {
                return messages(session).get(0).getAsJsonObject().get("read_type").getAsInt() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // the notification row leads to the system's notification settings
        rv.findViewById(R.id.optionsView).performClick();
        Intent settings = shadowOf(center).getNextStartedActivity();
        assertNotNull(settings);
        assertTrue(settings.getAction().startsWith("android.settings."));
    }

    @Test
    public void searchChecksTheRangeAndHandsItsResultBack() throws Exception {
        TestSupport.newSession(TestSupport.newPhone());
        SingleFragmentActivity center = openCenter();
        TestSupport.await("message list", () -> list(center).getChildCount() >= 2);
        list(center).findViewById(R.id.tv_search).performClick();
        SingleFragmentActivity search = open(shadowOf(center).getNextStartedActivityForResult().intent);
        TextView start = search.findViewById(R.id.tv_start_time), end = search.findViewById(R.id.tv_end_time);
        // Uses the default time zone, so these day strings match the dates the screen shows for
        // now.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        assertEquals(day.format(new Date(now)), end.getText().toString());

        // A start one day after the end is refused.
        start.setText(day.format(new Date(now + 86400000L)));
        search.findViewById(R.id.tv_commit).performClick();
        assertEquals(search.getString(R.string.start_time_must_less_than_end_time), toast());
        // 183 days back is too wide a range. The L keeps the product a long: 183 * 86400000 =
        // 15,811,200,000, past the int maximum of about 2.1 billion.
        start.setText(day.format(new Date(now - 183 * 86400000L)));
        search.findViewById(R.id.tv_commit).performClick();
        assertEquals(search.getString(R.string.between_start_time_and_end_time_desc), toast());

        // a category the account has no message of finds nothing
        start.setText(day.format(new Date(now - 86400000L)));
        ((TextView) search.findViewById(R.id.tv_type)).setText(R.string.detail_phone_limit);
        // One day back is a valid range.
        search.findViewById(R.id.tv_commit).performClick();
        TestSupport.await("search result", search::isFinishing);
        TextView total = list(center).findViewById(R.id.tv_search_result_total);
        assertEquals(View.VISIBLE, list(center).findViewById(R.id.rl_search).getVisibility());
        assertEquals(center.getString(R.string.total_message_search_header_format, 0), total.getText().toString());
        // Only the header remains, because the search finds no message.
        assertEquals(1, list(center).getAdapter().getItemCount());   // only the header is left
    }
}

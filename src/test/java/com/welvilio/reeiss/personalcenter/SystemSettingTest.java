package com.welvilio.reeiss.personalcenter;

import static com.welvilio.reeiss.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvilio.reeiss.R;
import com.welvilio.reeiss.RsztApplication;
import com.welvilio.reeiss.TestSupport;
import com.welvilio.reeiss.base.SingleFragmentActivity;
import com.welvilio.reeiss.business.home.view.MainActivity;
import com.welvilio.reeiss.business.login.view.LoginActivity;
import com.welvilio.reeiss.business.personalcenter.systemsetting.view.SystemSettingFragment;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.SharePrefUtil;


import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** System settings: about, comments and suggestions, contact us, rate, logout. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingTest {

    /**
     * Every activity built here goes into this list, so tearDown closes all of them even after a
     * failed assertion.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void enableClicks() throws Exception {
        TestSupport.enableClicks();
    }

    @After
    public void tearDown() {
        TestSupport.close(opened);
        // EventBus.getDefault() is one instance for the whole process. Sticky events left behind
        // would reach the next test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private SingleFragmentActivity open(Intent intent) {
        return TestSupport.build(SingleFragmentActivity.class, intent, opened);
    }

    private SingleFragmentActivity openSettings() {
        SingleFragmentActivity.launch(RsztApplication.getInstance(), SystemSettingFragment.class);
        return open(shadowOf(RsztApplication.getInstance()).getNextStartedActivity());
    }

    /** Taps row position of the settings list and opens the page it starts. */
    private SingleFragmentActivity tapRow(SingleFragmentActivity settings, int position) {
        RecyclerView rows = settings.findViewById(R.id.recyclerview);
        // A child index stands in for the row position here, because the settings list is not
        // scrolled.
        rows.getChildAt(position).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        // An implicit intent, such as the market link, has no component and is not built as a
        // page.
        return next.getComponent() == null ? null : open(next);
    }

    @Test
    public void aboutContactUsAndRateOpen() throws Exception {
        TestSupport.newSession(TestSupport.newPhone());
        SingleFragmentActivity settings = openSettings();
        SingleFragmentActivity about = tapRow(settings, 0);
        // The about page title is the app name followed by its version.
        assertEquals("睿思众淘V1.0.0", ((TextView) about.findViewById(R.id.tv_content_title)).getText().toString());

        SingleFragmentActivity contact = tapRow(settings, 2);
        RecyclerView branches = contact.findViewById(R.id.recyclerview);
        assertTrue(branches.getAdapter().getItemCount() > 1);

        RecyclerView rows = settings.findViewById(R.id.recyclerview);
        // The rate row starts an implicit VIEW intent for this package's market page, not an
        // in-app page.
        rows.getChildAt(3).performClick();
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + settings.getPackageName(), market.getDataString());
    }

    @Test
    public void feedbackIsSentWithinItsLengthLimit() throws Exception {
        String session = TestSupport.newSession(TestSupport.newPhone());
        SingleFragmentActivity page = tapRow(openSettings(), 1);
        TextView commit = page.findViewById(R.id.tv_commit);
        EditText content = page.findViewById(R.id.et_content);
        // Commit stays disabled while the content is empty.
        assertFalse(commit.isEnabled());

        StringBuilder tooLong = new StringBuilder();
        // 1001 characters is one over the 1000 limit. The button enables, but the send is refused
        // with the length hint.
        for (int i = 0; i < 1001; i++) tooLong.append('x');
        content.setText(tooLong);
        assertTrue(commit.isEnabled());
        commit.performClick();
        assertEquals(page.getString(R.string.commits_and_suggestions_max_length_hint, 1000), toast());

        content.setText("  the device list could refresh faster  ");
        commit.performClick();
        TestSupport.await("feedback sent", page::isFinishing);
        assertEquals(page.getString(R.string.feedback_success), toast());
        JsonArray messages = TestSupport.call("msg_list_request", new JsonObject(), session)
                .getAsJsonObject("msg_list_response").getAsJsonArray("datas");
        // After feedback, the server posts a "feedback received" message, which is the first entry
        // on a fresh account.
        assertEquals("feedback received", messages.get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToLogin() throws Exception {
        TestSupport.newSession(TestSupport.newPhone());
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        // Added to opened so tearDown closes MainActivity too.
        opened.add(mainController);
        MainActivity main = mainController.get();
        TestSupport.await("user info", () -> GlobalDataManager.getInstance().getUserInfo() != null);
        SingleFragmentActivity settings = openSettings();
        settings.findViewById(R.id.tv_logout).performClick();

        // Logout finishes both the settings page and MainActivity, starts login from MainActivity,
        // and clears the stored session, the cached user info and the sticky MessageWrap.
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharePrefUtil.getString("sessionId", ""));
        assertEquals(null, GlobalDataManager.getInstance().getUserInfo());
        assertEquals(null, EventBus.getDefault().getStickyEvent(com.welvilio.reeiss.common.utils.MessageWrap.class));
    }
}

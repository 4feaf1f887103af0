package com.welvilio.reeiss.home;

import static com.welvilio.reeiss.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.welvilio.reeiss.R;
import com.welvilio.reeiss.RsztApplication;
import com.welvilio.reeiss.TestSupport;
import com.welvilio.reeiss.business.device.view.DeviceFragment;
import com.welvilio.reeiss.business.earnings.view.EarningsFragment;
import com.welvilio.reeiss.business.home.view.MainActivity;
import com.welvilio.reeiss.business.login.view.LoginActivity;
import com.welvilio.reeiss.business.personalcenter.main.view.NewMyFragment;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.EventBusUtils;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.ReeissConstants;
import com.welvilio.reeiss.common.utils.SharePrefUtil;


import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import backend.BackendServer;

/** The main screen: tabs, heartbeat and push, upgrade, user info, logout, permissions, back key. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Kept in a field so tearDown can take the activity down; a test that builds MainActivity
     * itself must assign it here too.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void enableClicks() throws Exception {
        TestSupport.enableClicks();
    }

    @After
    public void tearDown() {
        // Null when a test fails before building the activity; otherwise the activity is ended so
        // its heartbeat and subscriptions stop before the next test.
        if (controller != null) controller.pause().stop().destroy();
        // Sticky events stay in the default bus between tests; without this, the MessageWrap
        // values posted below would be delivered again to the next subscriber.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * The session is created before setup so the activity starts logged in.
     */
    private MainActivity startMain(String phone) throws Exception {
        TestSupport.newSession(phone);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Returns the first visible fragment in the tab container, or null while none is added or all
     * are hidden.
     */
    private static Fragment shownTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getId() == R.id.baseFragmentContainer) return f;
        }
        return null;
    }

    @Test
    public void tabsAreBuiltOnceAndSwitchedByClicksAndEvents() throws Exception {
        MainActivity main = startMain(TestSupport.newPhone());
        TestSupport.await("device tab", () -> shownTab(main) instanceof DeviceFragment);
        Fragment device = shownTab(main);
        main.findViewById(R.id.btnEarns).performClick();
        TestSupport.await("earnings tab", () -> shownTab(main) instanceof EarningsFragment);
        assertTrue(device.isHidden());
        main.findViewById(R.id.btnDevice).performClick();
        TestSupport.await("device tab again", () -> shownTab(main) == device);
        // Exactly two: switching back reuses the hidden device fragment instead of adding a third.
        assertEquals(2, main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.baseFragmentContainer).count());

        // The tab bar is taken to be the parent of the device button.
        View tabBar = (View) main.findViewById(R.id.btnDevice).getParent();
        EventBusUtils.postSticky(new MessageWrap<>(6));
        // Runs the main-looper work posted by the event delivery before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, tabBar.getVisibility());
        EventBusUtils.postSticky(new MessageWrap<>(7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tabBar.getVisibility());
        EventBusUtils.postSticky(new MessageWrap<>(2));
        TestSupport.await("mine tab", () -> shownTab(main) instanceof NewMyFragment);
        assertTrue(main.findViewById(R.id.btnMine).isSelected());
        assertFalse(main.findViewById(R.id.btnDevice).isSelected());
    }

    @Test
    public void heartbeatFetchesPushShowsNotificationsAndBadgeAndUserInfoIsKept() throws Exception {
        String phone = TestSupport.newPhone();
        startMain(phone);
        NotificationManager nm = (NotificationManager) RsztApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // a new account has one unread welcome message: the heartbeat reports it, the push fetch shows it
        TestSupport.await("push notification", () -> shadowOf(nm).getNotification(0) != null);
        assertEquals("welcome", shadowOf(nm).getNotification(0).extras.getString("android.title"));
        // Per the assertion, the notification with id 10086 carries the unread count, 1 for a new
        // account.
        assertEquals(1, shadowOf(nm).getNotification(10086).number);
        TestSupport.await("user info", () -> GlobalDataManager.getInstance().getUserInfo() != null);
        assertEquals(phone, GlobalDataManager.getInstance().getUserInfo().user_info_response.username);
    }

    @Test
    public void pushDuringAQuietTimeGoesToTheSilentChannel() throws Exception {
        // The quiet time is set before the activity is built so the first push already falls
        // inside it; the range wraps midnight.
        String session = TestSupport.newSession(TestSupport.newPhone());
        JsonObject quiet = new JsonObject();
        quiet.addProperty("silent", "22:00-07:00");
        TestSupport.call("modify_msg_control_request", quiet, session);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        NotificationManager nm = (NotificationManager) RsztApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // the stand-in sends the welcome message with silent 1: no sound on Android 8+
        TestSupport.await("push notification", () -> shadowOf(nm).getNotification(0) != null);
        assertEquals("reeiss_message_silent", shadowOf(nm).getNotification(0).getChannelId());
    }

    @Test
    public void upgradeOfferIsNormalForAnOldVersionAndForcedBelowTheMinimum() throws Exception {
        MainActivity main = startMain(TestSupport.newPhone());
        // the app is 1.0.0, the stand-in offers 1.1.0 (minimum 1.0.0): an optional upgrade
        TestSupport.await("upgrade dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        ShadowDialog.getLatestDialog().dismiss();
        // Below the minimum of 1.0.0, so the dialog must not be cancelable.
        main.checkUpgradeVersion("0.9.0");
        TestSupport.await("forced upgrade", () -> ShadowDialog.getLatestDialog().isShowing());
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        ShadowDialog.getLatestDialog().dismiss();
        main.checkUpgradeVersion("1.1.0");
        // Idle, wait, idle again gives any background check time to post a dialog. The latest
        // dialog is still the dismissed one, so no new dialog means isShowing is false.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void expiredSessionStopsTheHeartbeatAndLogsOut() throws Exception {
        TestSupport.onTop(MainActivity.class);
        String phone = TestSupport.newPhone();
        TestSupport.newSession(phone);
        // Expired before the activity is built, so its first request already fails.
        BackendServer.expireSessions();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TestSupport.await("logout", main::isFinishing);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", SharePrefUtil.getString("sessionId", ""));
        assertNull(GlobalDataManager.getInstance().getUserInfo());
        // Read by reflection: a null timer inside timeTask shows the heartbeat stopped. Renaming
        // either field breaks this test.
        Object timeTask = field(main, "timeTask");
        assertNull(field(timeTask, "timer"));
    }

    @Test
    public void permissionsAreAskedAndTwoBackPressesExit() throws Exception {
        MainActivity main = startMain(TestSupport.newPhone());
        assertTrue(java.util.Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .containsAll(java.util.Arrays.asList(Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        // Zero puts the first press far from any earlier one, so it only shows the hint; the
        // second press then exits.
        ReeissConstants.exitTime = 0;
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(main.getString(R.string.exit_app), toast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        // Robolectric records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses, and throws
     * NoSuchFieldException for a missing name.
     */
    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}

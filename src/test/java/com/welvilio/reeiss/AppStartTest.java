package com.welvilio.reeiss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welvilio.reeiss.business.device.view.DeviceFragment;
import com.welvilio.reeiss.business.home.view.MainActivity;
import com.welvilio.reeiss.business.login.view.LoginActivity;
import com.welvilio.reeiss.business.splash.view.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void enableClicks() throws Exception {
        // Runs before every test because a previous test's looper may have been dropped with
        // ButterKnife's re-enabling runnable still queued, which would leave taps ignored.
        TestSupport.enableClicks();
    }

    @Test
    public void withoutSessionTheLauncherOpensLogin() {
        // setup() runs the splash through create, start and resume, and the activity it starts is
        // only recorded on its shadow, so the choice can be read without running that screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, next).setup().pause().stop().destroy();
    }

    @Test
    public void withSessionTheLauncherOpensMain() throws Exception {
        // The session is stored before the splash is built, since the splash makes its choice
        // during setup.
        TestSupport.newSession(TestSupport.newPhone());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        // The device tab is attached after setup, so the looper is polled (up to 15 s) rather than
        // checked once.
        TestSupport.await("device tab", () -> main.getSupportFragmentManager()
                .findFragmentById(R.id.baseFragmentContainer) instanceof DeviceFragment);
        assertTrue(main.findViewById(R.id.btnDevice).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.baseFragmentContainer).isVisible());
        controller.pause().stop().destroy();
    }
}

package com.cyralin.youga.marrysecretary;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.cyralin.youga.marrysecretary.activity.LoginActivity;
import com.cyralin.youga.marrysecretary.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash, then the welcome guide on a first run, then the login screen; a later run skips the guide. */
@RunWith(RobolectricTestRunner.class)
public class GateActivityTest {

    private Intent launchGate() {
        GateActivity gate = Robolectric.buildActivity(GateActivity.class).setup().get();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(gate.isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheGuideThenLoginAndLaterRunsSkipIt() {
        Intent next = launchGate();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        android.support.v4.view.ViewPager pager = welcome.findViewById(R.id.vp_welcome);
        assertEquals(4, pager.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pager.getChildAt(0) instanceof ImageView);

        welcome.findViewById(R.id.bt_wel_submit).performClick();
        Intent login = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, login).setup();

        assertEquals(LoginActivity.class.getName(), launchGate().getComponent().getClassName());
    }
}

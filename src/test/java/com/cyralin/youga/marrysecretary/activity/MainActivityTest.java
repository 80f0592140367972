/*
 * Tests MainActivity's tabs, its order badge and the upload of the push registration id, plus what
 * a tab click does when nobody is logged in. openMainLoggedIn waits until the order page shows the
 * account's current package, so each logged-in test starts from a loaded screen.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen: its four tabs, the order badge, the push id upload, and the tabs without a login. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * In page order: index i holds the button for ViewPager page i.
     */
    private static final int[] TABS = {R.id.rb_main_order, R.id.rb_main_sale, R.id.rb_main_task, R.id.rb_main_mine};

    @Before
    public void setUp() {
        TestSupport.freshServer();
    }

    private MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Logs in and opens the main screen once its order page shows the current order. */
    private MainActivity openMainLoggedIn() {
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        MainActivity main = openMain();
        // The title view is null until the order page has inflated its layout, hence the null
        // check before reading it.
        TestSupport.waitUntil(() -> main.findViewById(R.id.tv_main_title) != null
                && ((TextView) main.findViewById(R.id.tv_main_title)).getText().toString().equals("浪漫巴黎婚纱照套系"));
        return main;
    }

    @Test
    public void afterLoginTheTabsSwitchThePagesAndTheCheckedButton() {
        MainActivity main = openMainLoggedIn();
        ViewPager pager = main.findViewById(R.id.vp_main_fragment);
        assertEquals(0, pager.getCurrentItem());
        // Ending on page 0 also checks the way back to the first tab.
        for (int page : new int[] {1, 2, 3, 0}) {
            main.findViewById(TABS[page]).performClick();
            TestSupport.settle();
            assertEquals(page, pager.getCurrentItem());
            for (int i = 0; i < TABS.length; i++) {
                // Only the button of the current page may be checked.
                assertEquals("tab " + i + " on page " + page, i == page,
                        ((RadioButton) main.findViewById(TABS[i])).isChecked());
            }
        }
    }

    @Test
    public void changeColorBroadcastShowsAndHidesTheOrderBadge() {
        MainActivity main = openMainLoggedIn();
        // The "ChangeColor" broadcast's color extra shows the static badge when it is 1 and hides
        // it again when it is 0.
        main.sendBroadcast(new Intent("ChangeColor").putExtra("color", 1));
        TestSupport.waitUntil(() -> MainActivity.badgeView.getVisibility() == View.VISIBLE);
        assertEquals("新通知", MainActivity.badgeView.getText().toString());
        main.sendBroadcast(new Intent("ChangeColor").putExtra("color", 0));
        TestSupport.waitUntil(() -> MainActivity.badgeView.getVisibility() == View.GONE);
    }

    @Test
    public void thePushRegistrationIdReachesTheServer() {
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        openMain();
        String id = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        assertFalse(id.isEmpty());
        // StubServer keeps the registration id per uid; 10001 is the logged-in account.
        TestSupport.waitUntil(() -> id.equals(StubServer.regid(10001)));
    }

    @Test
    public void withoutLoginATabOpensTheLoginScreenAndEndsTheMainScreen() {
        MainActivity main = openMain();
        // With no login, the tab click starts LoginActivity instead and finishes the main screen.
        main.findViewById(R.id.rb_main_task).performClick();
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}

/*
 * Covers the Mine tab of MainActivity: each test logs in against a fresh server, openMineTab
 * builds the main screen, taps the tab and waits for the profile name, and the tests then read
 * profile views or tap menu rows and share items. Share outcomes are steered by the sharesdk.fail
 * system property, which names the platform to fail and is cleared after every test. The offline
 * test opens the tab twice, once online to fill the cache and once offline to read from it.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.widget.GridView;
import android.widget.ImageView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.TestSupport;
import com.cyralin.youga.marrysecretary.activity.MainActivity;
import com.cyralin.youga.marrysecretary.activity.MyCouponActivity;
import com.cyralin.youga.marrysecretary.activity.MyMessageActivity;
import com.cyralin.youga.marrysecretary.activity.MyPhotoActivity;
import com.cyralin.youga.marrysecretary.activity.PersonInformationActivity;
import com.cyralin.youga.marrysecretary.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab: the profile, its menu rows, the profile offline from the cache, sharing the app. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Set by openMineTab; every test calls it before touching main.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.freshServer();
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
    }

    @After
    public void tearDown() {
        // Cleared even when a test fails, since a system property lives for the whole JVM and
        // would fail shares in later tests.
        System.clearProperty("sharesdk.fail");
    }

    /** Opens the main screen and taps the Mine tab; returns once the profile shows. */
    private void openMineTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_mine).performClick();
        // The wait also requires person_name to exist, because the tab's views are made after the
        // tap and the profile arrives later still.
        TestSupport.waitUntil(() -> main.findViewById(R.id.person_name) != null
                && "小美".contentEquals(TestSupport.text(main, R.id.person_name)));
        // Drops screens started while opening, so opens() sees only the screen its own tap
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Taps a row of the main screen and returns the class name of the screen that tap started.
     */
    private String opens(int row) {
        main.findViewById(row).performClick();
        return TestSupport.nextStarted().getComponent().getClassName();
    }

    @Test
    public void profileShowsAndMenuRowsOpenTheirScreens() {
        openMineTab();
        assertEquals("我们要结婚啦", TestSupport.text(main, R.id.mine_qianming));
        // The count is compared with its full-width parentheses as one string, so a changed format
        // fails here.
        assertEquals("（1）", TestSupport.text(main, R.id.count_coupon));
        ImageView sex = main.findViewById(R.id.my_sex);
        // The sex icon is checked by the drawable resource it was made from, the women icon for
        // this profile.
        assertEquals(R.drawable.mine_women, shadowOf(sex.getDrawable()).getCreatedFromResId());

        // Rows are tapped in sequence on one main screen, each compared with the screen it should
        // start.
        assertEquals(PersonInformationActivity.class.getName(), opens(R.id.person_date));
        assertEquals(MyMessageActivity.class.getName(), opens(R.id.ll_mine_message));
        assertEquals(MyPhotoActivity.class.getName(), opens(R.id.ll_mine_myphone));
        assertEquals(SettingActivity.class.getName(), opens(R.id.ll_mine_setting));
        assertEquals(MyCouponActivity.class.getName(), opens(R.id.ll_mine_coupon));
    }

    @Test
    public void offlineTheTabShowsTheCachedProfile() {
        openMineTab();
        // The first open filled the cache; after going offline the second open builds a new main
        // screen whose profile can only come from that cache.
        TestSupport.goOffline();

        openMineTab();
        assertEquals("我们要结婚啦", TestSupport.text(main, R.id.mine_qianming));
    }

    /** Taps the share row, then the grid's item at the position. */
    private void share(int position) {
        main.findViewById(R.id.ll_mine_share).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview);
        // Toasts are reset just before the item tap, so the check that follows sees this share's
        // toast and not one from an earlier share.
        ShadowToast.reset();
        // The success test taps positions 0 and 1; the failure test fails only the QQ platform and
        // taps position 1.
        shadowOf(grid).performItemClick(position);
    }

    @Test
    public void sharingToWechatAndQqEndsInTheSuccessToast() {
        openMineTab();
        share(0);
        TestSupport.toasted(main.getString(R.string.share_success));
        share(1);
        TestSupport.toasted(main.getString(R.string.share_success));
    }

    @Test
    public void aPlatformThatFailsShowsTheShareError() {
        // Set before the tab opens so it is already in place when the share code reads it.
        System.setProperty("sharesdk.fail", "QQ");
        openMineTab();
        share(1);
        // The failure toast is share_error with an install hint appended.
        TestSupport.toasted(main.getString(R.string.share_error) + ",请安装该应用");
    }
}

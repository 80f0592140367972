/*
 * Drives the coupon list screen in Robolectric against a server that is reset before each test. It
 * reaches MyCouponActivity either by tapping the coupon row on the Mine tab of MainActivity or by
 * building it directly, then reads the rows back through the list adapter. titles turns the
 * adapter into title strings that tests poll with TestSupport.waitUntil, so every check waits for
 * the asynchronous load instead of asserting at once. The status tabs are switched by clicking
 * their ids, and after each switch exactly one title must remain. Logging in comes before the
 * screen opens, because the account decides which coupons come back.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.TestSupport;
import com.cyralin.youga.marrysecretary.fragment.MineFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My coupons (from the Mine tab): the claimed coupons by status, a coupon's detail, and a user with none. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {

    @Before
    public void setUp() {
        TestSupport.freshServer();
    }

    /** The titles the list shows now (none while the list is hidden). */
    static List<String> titles(MyCouponActivity mine) {
        PullToRefreshListView pull = mine.findViewById(R.id.pull_refresh_list);
        ListView list = pull.getRefreshableView();
        List<String> titles = new ArrayList<String>();
        // Returning an empty list while the pull list is hidden or has no adapter does two things:
        // the no-coupon test can assert emptiness, and waitUntil can keep polling before the first
        // load without hitting a null adapter.
        if (pull.getVisibility() != View.VISIBLE || list.getAdapter() == null) {
            return titles;
        }
        // Starts past the header views because the adapter ListView returns counts its headers;
        // with one header and one coupon, getCount is 2 and only index 1 is read.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            // Asks the adapter for a fresh row instead of reading the visible children, so rows
            // that are off screen are included.
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.tv_coupon_title)).getText().toString());
        }
        return titles;
    }

    private static MyCouponActivity openFromMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_mine).performClick();
        // Lets the tab switch finish so MineFragment has a view before its coupon row is looked
        // up.
        TestSupport.settle();
        // Searches every attached fragment for MineFragment and clicks its coupon row, which
        // starts the screen that open then builds.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                f.getView().findViewById(R.id.ll_mine_coupon).performClick();
            }
        }
        return TestSupport.open(MyCouponActivity.class);
    }

    private static void tab(final MyCouponActivity mine, int id, String title) {
        mine.findViewById(id).performClick();
        // Passes only when the list holds just this title, so the previous tab's rows must also
        // have gone.
        TestSupport.waitUntil(() -> titles(mine).equals(Arrays.asList(title)));
    }

    @Test
    public void claimedCouponsAreSplitByStatusAndOpenTheirDetail() {
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        final MyCouponActivity mine = openFromMineTab();
        // The default tab lists one coupon; each tab switch below expects a different single
        // coupon.
        TestSupport.waitUntil(() -> titles(mine).equals(Arrays.asList("婚纱照套系立减1000元")));
        tab(mine, R.id.mycoupon_godate, "2020年春季婚纱节代金券");
        tab(mine, R.id.mycoupon_nouse, "婚纱礼服租赁8折");

        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The first coupon row sits right after the header, so its adapter position equals the
        // header count.
        int position = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        MyCouponDetailActivity detail = TestSupport.open(MyCouponDetailActivity.class);
        assertEquals("婚纱礼服租赁8折", ((TextView) detail.findViewById(R.id.info_sale_title)).getText().toString());
        assertEquals("券号：520131400", ((TextView) detail.findViewById(R.id.my_sn)).getText().toString());
        assertEquals("有效期：2026-01-01", ((TextView) detail.findViewById(R.id.info_sale_start)).getText().toString());
        assertEquals("截止日期：2099-12-31", ((TextView) detail.findViewById(R.id.info_sale_end)).getText().toString());
        assertEquals("未使用", ((TextView) detail.findViewById(R.id.my_coupon)).getText().toString());
    }

    @Test
    public void aUserWithoutCouponsSeesTheEmptyView() {
        // An account of the stand-in's data that has no coupons.
        TestSupport.logIn("13700000003", "123456");

        final MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        // The empty view turning visible marks the end of the load for this account; titles then
        // reads nothing.
        TestSupport.waitUntil(() -> mine.findViewById(R.id.ll_no_sale).getVisibility() == View.VISIBLE);
        assertTrue(titles(mine).isEmpty());
    }
}

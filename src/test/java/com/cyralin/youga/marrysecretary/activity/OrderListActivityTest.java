/*
 * Tests the my orders screen and supplies helpers that the order progress and detail tests also
 * call. openList resets the server, logs in and builds the list through an ActivityController kept
 * in a static field, then waits until the first list shows only the finished order. closeList must
 * run after each test: it ends background work, tears the activity down and wipes the chosen-order
 * fields in OrderExtras. names reads tv_order_name from each visible child, so the pull header is
 * skipped. The tests cover switching to all orders, pulling down and up, the intent a tapped order
 * starts, and an offline start.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.TestSupport;
import com.cyralin.youga.marrysecretary.fragment.OrderFragmentTest;
import com.cyralin.youga.marrysecretary.util.OrderExtras;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** My orders: the list by type, pull down, tapping an order; offline. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    /** The list opened last; ended after each test, so that its notice timer stops. */
    static ActivityController<OrderListActivity> opened;

    @After
    public void tearDown() {
        closeList();
    }

    static void closeList() {
        OrderFragmentTest.finishBackgroundWork();
        // Null-checked because openList may not have run; setting opened back to null means a
        // second call does not destroy the same controller again.
        if (opened != null) {
            opened.pause().stop().destroy();
            opened = null;
        }
        clearChosenOrder();
    }

    /** Forgets the order tapped in the list (kept in OrderExtras for the order tab). */
    public static void clearChosenOrder() {
        // These static fields outlive the activity, so without this step a later test's order tab
        // would show the order tapped here.
        OrderExtras.title = null;
        OrderExtras.photoDateStatus = OrderExtras.cameraStatus = OrderExtras.dressDateStatus = null;
        OrderExtras.selectPhotoDateStatus = OrderExtras.getPhotoDateStatus = OrderExtras.taskNum = null;
    }

    /** The order names the list shows, top to bottom. */
    static List<String> names(OrderListActivity activity) {
        ListView rows = ((PullToRefreshListView) activity.findViewById(R.id.lv_all_order)).getRefreshableView();
        List<String> names = new ArrayList<>();
        // Reads only children that are laid out, so any order scrolled off screen would be
        // missing.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_order_name);
            // The pull header has no name view, and this null check skips it.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Opens my orders logged in as the ready-made account and waits for its first (complete) list. */
    static OrderListActivity openList() {
        TestSupport.freshServer();
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        opened = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)).setup();
        OrderListActivity list = opened.get();
        // The first list holds the finished order alone; waiting for that exact list makes sure
        // the load is done.
        TestSupport.waitUntil(() -> names(list).equals(Arrays.asList("情侣写真套系")));
        return list;
    }

    @Test
    public void listsOrdersByTypeRefreshesAndOpensAnOrder() {
        OrderListActivity list = openList();
        list.findViewById(R.id.rb_order_all).performClick();
        // Switching to all puts the current order above the finished one, so row child 1 is now
        // the current order.
        TestSupport.waitUntil(() -> names(list).equals(Arrays.asList("浪漫巴黎婚纱照套系", "情侣写真套系")));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.lv_all_order)).getRefreshableView();
        assertEquals("进行中", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals("8999", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_order_price)).getText().toString());

        PullToRefreshListView pull = list.findViewById(R.id.lv_all_order);
        pull.pullDown();
        // Waits for the refresh to stop with two rows, so a reload that emptied or doubled the
        // list would fail.
        TestSupport.waitUntil(() -> !pull.isRefreshing() && names(list).size() == 2);

        rows.performItemClick(rows.getChildAt(1), 1, 0);
        Intent order = TestSupport.nextStarted();
        assertEquals(OrderClassifyActivity.class.getName(), order.getComponent().getClassName());
        // The tapped order's ids, keys, title and camera status travel as extras to the progress
        // screen.
        assertEquals(1001, order.getIntExtra("orderid", 0));
        assertEquals(1, order.getIntExtra("shopid", 0));
        assertEquals("A20261001", order.getStringExtra("actid"));
        assertEquals("K1001", order.getStringExtra("orderkey"));
        assertEquals("浪漫巴黎婚纱照套系", order.getStringExtra("tv_main_title"));
        assertEquals("已选定", order.getStringExtra("camer_status"));
    }

    @Test
    public void pullingUpSaysThereIsNoMore() {
        OrderListActivity list = openList();
        ((PullToRefreshListView) list.findViewById(R.id.lv_all_order)).pullUp();
        // Pulling up when there is no further page shows the no-page toast from resources.
        TestSupport.waitUntil(() -> ShadowToast.showedToast(list.getString(R.string.order_nopage)));
    }

    @Test
    public void offlineWithoutCacheAsksToGoOnline() {
        TestSupport.freshServer();
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        TestSupport.goOffline();
        opened = Robolectric.buildActivity(OrderListActivity.class).setup();
        OrderListActivity list = opened.get();
        // Without network or cache, the screen toasts a prompt to go online and shows the empty
        // view instead of the list.
        TestSupport.toasted("要想看最新数据，请先联网。");
        TestSupport.settle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_no_order).getVisibility());
        assertFalse(list.findViewById(R.id.lv_all_order).getVisibility() == View.VISIBLE);
    }
}

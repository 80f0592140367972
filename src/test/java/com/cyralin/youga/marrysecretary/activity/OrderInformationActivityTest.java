/*
 * Covers the order detail screen of the current order. setUp logs in, opens the order tab, waits
 * for the current order's title and clicks its first row. It keeps the started intent so each test
 * can build the detail screen from it, sometimes more than once. open waits for the loading dialog
 * to close and then settles, which signals the end of the load whether it succeeded, failed or
 * found nothing. The offline test relies on an online open leaving a cache that a later offline
 * open shows.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.TestSupport;
import com.cyralin.youga.marrysecretary.fragment.OrderFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Order detail of the current order (1001), opened from the order tab's first row; offline from its cache. */
@RunWith(RobolectricTestRunner.class)
public class OrderInformationActivityTest {

    private Intent detail;

    @After
    public void tearDown() {
        // Ends the order tab's background work so it cannot run into the next test.
        OrderFragmentTest.finishBackgroundWork();
    }

    @Before
    public void setUp() {
        TestSupport.freshServer();
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        View tab = OrderFragmentTest.openTab(new Intent()).getView();
        TestSupport.waitUntil(() -> TestSupport.text(tab, R.id.tv_main_title).equals("浪漫巴黎婚纱照套系"));
        tab.findViewById(R.id.rl_order_item1).performClick();
        // The intent carries the order id; the failure test changes it before a later open.
        detail = TestSupport.nextStarted();
    }

    private View open() {
        View v = Robolectric.buildActivity(OrderInformationActivity.class, detail).setup().get().getWindow().getDecorView();
        // A load that fails or finds nothing must still dismiss the dialog, or this wait never
        // ends.
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        TestSupport.settle();
        return v;
    }

    private static String row(ListView list, int index, int id) {
        return TestSupport.text(list.getChildAt(index), id);
    }

    private static void assertFields(View v) {
        assertEquals("浪漫巴黎婚纱照套系", TestSupport.text(v, R.id.tv_main_title));
        assertEquals("MS20261001001", TestSupport.text(v, R.id.order_number));
        assertEquals("李美", TestSupport.text(v, R.id.order_bride));
        assertEquals("王强", TestSupport.text(v, R.id.order_bridegroom));
        assertEquals("13800000009", TestSupport.text(v, R.id.order_bridegroom_num));
        assertEquals("2027-05-20", TestSupport.text(v, R.id.order_marry_date));
        assertEquals("8999", TestSupport.text(v, R.id.order_wedding_jiage));
        assertEquals("2999", TestSupport.text(v, R.id.order_last_pay));
        ListView pays = v.findViewById(R.id.list_order_pay);
        assertEquals(2, pays.getChildCount());
        assertEquals("首期款", row(pays, 1, R.id.order_pay_detail));
        assertEquals("2026-11-05 11:10", row(pays, 1, R.id.order_pay_date));
        assertEquals("4000", row(pays, 1, R.id.order_pay_money));
        ListView dresses = v.findViewById(R.id.list_order_dress);
        assertEquals(3, dresses.getChildCount());
        assertEquals("晚礼服", row(dresses, 1, R.id.order_dress_name));
        assertEquals("2", row(dresses, 1, R.id.order_dress_num));
    }

    @Test
    public void showsTheOrdersFieldsPaymentsAndDresses() {
        View v = open();
        assertFields(v);
        assertEquals("13800000001", TestSupport.text(v, R.id.order_bride_num));
        assertEquals("2026-10-01 15:20", TestSupport.text(v, R.id.order_createtime));
        assertEquals("首席摄影师", TestSupport.text(v, R.id.order_wedding_dengji));
        assertEquals("30", TestSupport.text(v, R.id.order_wedding_photo));
        assertTrue(TestSupport.text(v, R.id.order_wedding_detail).startsWith("12寸 水晶相册 30p 15张\n"));
    }

    @Test
    public void offlineShowsTheCacheOfTheLastOnlineLoad() {
        NetworkInfo network = TestSupport.goOffline();
        View none = open();
        assertEquals("", TestSupport.text(none, R.id.order_number));
        // With no cache and no network, no adapter is ever set on the payments list.
        assertFalse(((ListView) none.findViewById(R.id.list_order_pay)).getAdapter() != null);

        // One online open writes the cache; going offline again, a reopen must show the same
        // fields.
        TestSupport.goOnline(network);
        open();
        TestSupport.goOffline();
        assertFields(open());
    }

    @Test
    public void aFailedLoadOrAnOrderTheServerLacksEndsTheLoadingWithNoFields() {
        // A failing endpoint and an unknown order id (9999) must both end in empty fields rather
        // than a stuck dialog.
        StubServer.fail("myorders/orderdetail2");
        assertEquals("", TestSupport.text(open(), R.id.order_number));
        // reset brings the endpoint back, so the second open comes up empty only because of the
        // id.
        StubServer.reset();
        detail.putExtra("orderid", 9999);
        assertEquals("", TestSupport.text(open(), R.id.order_number));
    }
}

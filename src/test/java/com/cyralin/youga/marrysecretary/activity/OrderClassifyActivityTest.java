/*
 * Tests the order progress screen that opens when the finished order in my orders is tapped. It
 * reuses OrderListActivityTest.openList and closeList, so each test starts from a fresh server and
 * the list is torn down afterwards. Every row click is read back through TestSupport.nextStarted,
 * and assertOrder1000 checks the target screen plus the order and shop ids in the extras. The
 * second test shows that tapping the list leaves state the order tab reads later, which is why
 * tearDown must clear it.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.TestSupport;
import com.cyralin.youga.marrysecretary.fragment.OrderFragmentTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Order progress of the order tapped in my orders (the finished order 1000), and the order tab following it. */
@RunWith(RobolectricTestRunner.class)
public class OrderClassifyActivityTest {

    @After
    public void tearDown() {
        // Ends background work, destroys the list activity and clears the chosen order, which
        // would otherwise carry into the next test's order tab.
        OrderListActivityTest.closeList();
    }

    private static void tapFinishedOrder() {
        OrderListActivity list = OrderListActivityTest.openList();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.lv_all_order)).getRefreshableView();
        // Child 1 is the first order row after the pull header; the list starts with only the
        // finished order.
        rows.performItemClick(rows.getChildAt(1), 1, 0);
    }

    private static Intent click(View root, int id) {
        root.findViewById(id).performClick();
        // Each click starts one screen; nextStarted takes that intent, so the next click's check
        // sees only its own.
        return TestSupport.nextStarted();
    }

    private static void assertOrder1000(Intent next, Class<?> screen) {
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the assertion instead of matching.
        assertEquals(1000, next.getIntExtra("orderid", 0));
        assertEquals(1, next.getIntExtra("shopid", 0));
    }

    @Test
    public void showsTheOrdersStepsAndItsRowsOpenTheirScreens() {
        tapFinishedOrder();
        OrderClassifyActivity order = TestSupport.open(OrderClassifyActivity.class);
        View v = order.getWindow().getDecorView();
        assertEquals("情侣写真套系", TestSupport.text(v, R.id.tv_main_title));
        assertEquals(View.VISIBLE, v.findViewById(R.id.sv_conduct).getVisibility());

        assertOrder1000(click(v, R.id.rl_order_item1), OrderInformationActivity.class);
        assertOrder1000(click(v, R.id.rl_order_item2), ReservePhotographDateActivity.class);
        assertOrder1000(click(v, R.id.rl_order_item6), ReserveExpressDateActivity.class);
        assertEquals(QueryExpressActivity.class.getName(), click(v, R.id.rl_order_item7).getComponent().getClassName());

        // The service phone arrives with a later load, so the dial intent is checked only once the
        // field has text.
        TestSupport.waitUntil(() -> TestSupport.text(v, R.id.myoder_service_pho).length() > 0);
        assertEquals("tel:010-85550101", click(v, R.id.ll_kefu_phone).getData().toString());
        Intent share = click(v, R.id.ll_kefu_phone2);
        assertEquals(ShareCircleActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("A20260315", share.getStringExtra("actid"));
        assertEquals("K1000", share.getStringExtra("orderkey"));

        v.findViewById(R.id.rb_order_evaluation).performClick();
        ListView evaluations = v.findViewById(R.id.lv_order_evaluation);
        TestSupport.waitUntil(() -> evaluations.getChildCount() == 3);
        // The third evaluation row opens the overall rating screen and passes the row's label as
        // an extra.
        evaluations.performItemClick(evaluations.getChildAt(2), 2, 2);
        Intent evaluate = TestSupport.nextStarted();
        assertOrder1000(evaluate, ServiceEvaluate3Activity.class);
        assertEquals("综合评价", evaluate.getStringExtra("EXTRA_SERVICE_EVALUATE_CONTENT"));
    }

    @Test
    public void theOrderTabFollowsTheOrderTappedInTheList() {
        tapFinishedOrder();
        // Consumes the intent for the progress screen; the tab is then opened with an empty intent
        // and still shows the tapped order.
        TestSupport.nextStarted();
        View tab = OrderFragmentTest.openTab(new Intent()).getView();
        TestSupport.waitUntil(() -> TestSupport.text(tab, R.id.tv_main_title).equals("情侣写真套系"));
        assertEquals("已完成", TestSupport.text(tab, R.id.photodate));
        assertEquals("已完成", TestSupport.text(tab, R.id.camer));
        assertEquals("已取件", TestSupport.text(tab, R.id.getphotodate));
        assertOrder1000(click(tab, R.id.rl_order_item2), ReservePhotographDateActivity.class);
    }
}

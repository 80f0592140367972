/*
 * Tests the order tab that MainActivity shows as page 0, against the stub server, with the chosen
 * order cleared and all three evaluation steps set to "2" before each test. openTab builds the
 * main screen at index 0 and waits for the tab's view; tests then wait for server data, read row
 * texts, tap rows and check the intents started, the ChangeColor broadcasts and the badge over the
 * tab. Helpers register a new phone over HTTP and walk view trees by text. finishBackgroundWork
 * runs after every test so no queued task of one test ends in the next.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.TestSupport;
import com.cyralin.youga.marrysecretary.activity.MainActivity;
import com.cyralin.youga.marrysecretary.activity.OrderInformationActivity;
import com.cyralin.youga.marrysecretary.activity.OrderListActivityTest;
import com.cyralin.youga.marrysecretary.activity.QueryExpressActivity;
import com.cyralin.youga.marrysecretary.activity.ReservePhotographDateActivity;
import com.cyralin.youga.marrysecretary.activity.ServiceEvaluateActivity;
import com.cyralin.youga.marrysecretary.activity.ShareCircleActivity;
import com.cyralin.youga.marrysecretary.util.AppSettings;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order tab (page 0 of the main screen): the current order, its rows, the phone, the share; no order; push. */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {

    @After
    public void tearDown() {
        finishBackgroundWork();
    }

    @Before
    public void setUp() {
        TestSupport.freshServer();
        // Clears the order chosen in the order list so a choice from an earlier test does not
        // carry over.
        OrderListActivityTest.clearChosenOrder();
        // The three evaluation steps are static fields shared by every test, so each test resets
        // them; tests that need another value set it themselves.
        AppSettings.firstStepEvaluation = AppSettings.secondStepEvaluation = AppSettings.thirdStepEvaluation = "2";
    }

    /** Opens the main screen on the order tab (with the given extras) and returns the tab once its view is made. */
    public static OrderFragment openTab(Intent intent) {
        // The index extra is added to the caller's own intent, so a push intent keeps its extras
        // and also gains the tab index.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                intent.putExtra("EXTRA_FRAGMENT_INDEX", 0)).setup().get();
        // A one-element array lets the lambda store the found tab, as a lambda can only read
        // effectively final locals.
        final OrderFragment[] tab = new OrderFragment[1];
        TestSupport.waitUntil(() -> {
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Only a fragment whose view exists counts, so callers can use getView() at once;
                // if several match, the last one wins.
                if (f instanceof OrderFragment && f.getView() != null) {
                    tab[0] = (OrderFragment) f;
                }
            }
            return tab[0] != null;
        });
        return tab[0];
    }

    /** Registers a phone through the stand-in's register flow (send_code, the code it made, do_register). */
    static void register(String phone) throws Exception {
        // The action name is appended to this one query for both steps of the flow.
        String api = "http://api.example/index.php?g=cgapib&m=register&token=YOUR_API_TOKEN&a=";
        post(api + "send_code", new FormEncodingBuilder().add("phone", phone));
        String reply = post(api + "do_register", new FormEncodingBuilder().add("username", phone)
                .add("password", "123456").add("code", StubServer.lastCode(phone)));
        // The reply is the failure message; a code of 1 in the reply marks success.
        assertTrue(reply, reply.contains("\"code\":1"));
    }

    private static String post(String url, FormEncodingBuilder form) throws Exception {
        // Runs the request synchronously on the test thread and reads the whole body as a string.
        return new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build())
                .execute().body().string();
    }

    /**
     * Lets the app's queued tasks (AsyncTask, one after another) end and their results reach the screens, so
     * that none ends in the next test; three rounds, as a task may start others when it ends.
     */
    public static void finishBackgroundWork() {
        for (int i = 0; i < 3; i++) {
            CountDownLatch reached = new CountDownLatch(1);
            // A task queued behind the current ones runs only after they end, so its countDown
            // marks the queue as drained to that point.
            AsyncTask.SERIAL_EXECUTOR.execute(reached::countDown);
            TestSupport.waitUntil(() -> reached.getCount() == 0);
        }
        // Then runs the main-thread messages those tasks posted, so their results reach the views
        // before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Integer> colors() {
        List<Integer> colors = new ArrayList<>();
        // Reads every broadcast sent so far, so the list keeps all colors in the order sent; -1
        // marks a ChangeColor without a color extra.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("ChangeColor".equals(i.getAction())) {
                colors.add(i.getIntExtra("color", -1));
            }
        }
        return colors;
    }

    /** The "新通知" badge the main screen puts over its order tab. */
    private static View badge(OrderFragment tab) {
        ViewGroup frame = (ViewGroup) tab.getActivity().findViewById(R.id.order).getParent();
        // Takes the last child of the order view's parent, so the badge must stay the frame's last
        // child.
        return frame.getChildAt(frame.getChildCount() - 1);
    }

    private static Intent click(View root, int id) {
        root.findViewById(id).performClick();
        return TestSupport.nextStarted();
    }

    @Test
    public void tabShowsTheCurrentOrderAndItsRowsOpenTheirScreens() {
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        OrderFragment tab = openTab(new Intent());
        View v = tab.getView();
        // Waits for both the package title and the service phone, since they may fill at different
        // times.
        TestSupport.waitUntil(() -> TestSupport.text(v, R.id.tv_main_title).equals("浪漫巴黎婚纱照套系")
                && TestSupport.text(v, R.id.myoder_service_pho).length() > 0);
        assertEquals("已预约", TestSupport.text(v, R.id.photodate));
        assertEquals("已选定", TestSupport.text(v, R.id.camer));
        assertEquals("已预约", TestSupport.text(v, R.id.bookdressdate));
        assertEquals("已预约", TestSupport.text(v, R.id.selectphotodate));
        assertEquals("未安排", TestSupport.text(v, R.id.getphotodate));
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_gddd).getVisibility());
        // With a current order the tab broadcasts color 1 and never 0; the user without an order
        // gets the reverse.
        assertTrue(colors().contains(1));
        assertFalse(colors().contains(0));
        assertEquals(View.VISIBLE, badge(tab).getVisibility());

        // Booking rows pass the ids as ints: shop 1, order 1001.
        Intent date = click(v, R.id.rl_order_item2);
        assertEquals(ReservePhotographDateActivity.class.getName(), date.getComponent().getClassName());
        assertEquals(1, date.getIntExtra("shopid", 0));
        assertEquals(1001, date.getIntExtra("orderid", 0));

        Intent detail = click(v, R.id.rl_order_item1);
        assertEquals(OrderInformationActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1001, detail.getIntExtra("orderid", 0));
        assertEquals(1, detail.getIntExtra("shopid", 0));
        assertEquals("浪漫巴黎婚纱照套系", detail.getStringExtra("tv_main_title"));

        assertEquals(QueryExpressActivity.class.getName(), click(v, R.id.rl_order_item7).getComponent().getClassName());

        Intent dial = click(v, R.id.ll_kefu_phone);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-85550101", dial.getData().toString());

        // Switching to evaluations shows the list and hides the order view sv_conduct.
        v.findViewById(R.id.rb_order_evaluation).performClick();
        ListView evaluations = v.findViewById(R.id.lv_order_evaluation);
        // One row per evaluation step, so three rows.
        TestSupport.waitUntil(() -> evaluations.getChildCount() == 3);
        assertEquals("您还没给小二们评价呢", TestSupport.text(evaluations.getChildAt(0), R.id.tv_pingjia));
        assertEquals(View.GONE, v.findViewById(R.id.sv_conduct).getVisibility());
        // Tapping position 0 passes that position on as EXTRA_SERVICE_EVALUATE_POSITION, checked
        // below.
        evaluations.performItemClick(evaluations.getChildAt(0), 0, 0);
        Intent evaluate = TestSupport.nextStarted();
        assertEquals(ServiceEvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals(1001, evaluate.getIntExtra("orderid", 0));
        assertEquals(0, evaluate.getIntExtra("EXTRA_SERVICE_EVALUATE_POSITION", -1));
        assertEquals("人员服务评价", evaluate.getStringExtra("EXTRA_SERVICE_EVALUATE_CONTENT"));
    }

    /** A view of the dialog's tree whose text is the given text. */
    private static View find(View root, String text) {
        // Returns the first match in depth-first order, or null when none matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        // The loop condition fails at once for a plain View, so leaves need no separate case.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The "待评价" badges of a row that show. */
    private static int pendingBadges(View root) {
        // A hidden view hides its whole subtree, so nothing beneath it counts even if its own
        // visibility is VISIBLE.
        if (root.getVisibility() != View.VISIBLE) {
            return 0;
        }
        // For example, a visible row holding one visible badge text and one GONE badge text gives
        // 1.
        int shown = root instanceof TextView && ((TextView) root).getText().toString().equals("待评价") ? 1 : 0;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            shown += pendingBadges(((ViewGroup) root).getChildAt(i));
        }
        return shown;
    }

    /** The list binds a row again when it scrolls or its data changes: pending, then evaluated. */
    @Test
    public void anEvaluationRowBoundAgainKeepsNoStaleBadge() {
        ListView evaluations = openTab(new Intent()).getView().findViewById(R.id.lv_order_evaluation);
        // Step one pending, so row 0 must show one badge.
        AppSettings.firstStepEvaluation = "0";
        // null makes a new row; the next call passes it back as convertView, as a recycling list
        // does.
        View row = evaluations.getAdapter().getView(0, null, evaluations);
        evaluations.getAdapter().getView(0, row, evaluations);
        assertEquals(1, pendingBadges(row));
        AppSettings.firstStepEvaluation = "1";
        // Binding the same row after step one is done must give 0, so a reused row cannot keep the
        // badge from its earlier binding.
        evaluations.getAdapter().getView(0, row, evaluations);
        assertEquals(0, pendingBadges(row));
    }

    @Test
    public void selectPhotoRowAsksForTheFirstEvaluationBeforeItsScreen() {
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        View v = openTab(new Intent()).getView();
        TestSupport.waitUntil(() -> TestSupport.text(v, R.id.tv_main_title).equals("浪漫巴黎婚纱照套系"));
        v.findViewById(R.id.rl_order_item5).performClick();
        // The row must only show a tip dialog; no screen may start until its button is tapped.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        View tipView = tip.getWindow().getDecorView();
        // The dialog's views are found by their text, so find walks the whole decor view.
        assertTrue(find(tipView, "您还没有进行“人员服务评价”，暂不能查看，请先进行“人员服务评价”") != null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        find(tipView, "去评价").performClick();
        Intent evaluate = TestSupport.nextStarted();
        assertEquals(ServiceEvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals(1001, evaluate.getIntExtra("orderid", 0));
        assertEquals(1, evaluate.getIntExtra("shopid", 0));
        assertEquals("人员服务评价", evaluate.getStringExtra("EXTRA_SERVICE_EVALUATE_CONTENT"));
        // The dialog closes once the evaluation screen is started.
        TestSupport.waitUntil(() -> !tip.isShowing());
    }

    @Test
    public void shareTheOrderLoadsItsPageAndSharesToMoments() {
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        View v = openTab(new Intent()).getView();
        TestSupport.waitUntil(() -> TestSupport.text(v, R.id.tv_main_title).equals("浪漫巴黎婚纱照套系"));
        // ll_kefu_phone2 opens the share screen for the order, not a dialer.
        v.findViewById(R.id.ll_kefu_phone2).performClick();
        ShareCircleActivity share = TestSupport.open(ShareCircleActivity.class);
        TestSupport.waitUntil(() -> TestSupport.text(share.getWindow().getDecorView(), R.id.tv_nettitle).length() > 0);
        assertEquals("浪漫巴黎婚纱照套系", TestSupport.text(share.getWindow().getDecorView(), R.id.tv_nettitle));
        assertEquals("我们在巴黎婚纱摄影（北京旗舰店）预订了浪漫巴黎婚纱照套系",
                TestSupport.text(share.getWindow().getDecorView(), R.id.tv_zhaiyao));
        assertEquals("http://static.example/share/order/1001.html",
                shadowOf((android.webkit.WebView) share.findViewById(R.id.webView_youhui)).getLastLoadedUrl());
        // The failure is set around the first tap only and cleared in finally, so the second tap
        // on the same screen succeeds and the property cannot leak when an assertion fails.
        System.setProperty("sharesdk.fail", "WechatMoments");
        try {
            share.findViewById(R.id.shard_btn).performClick();
            TestSupport.toasted(share.getString(R.string.share_error));
        } finally {
            System.clearProperty("sharesdk.fail");
        }
        share.findViewById(R.id.shard_btn).performClick();
        TestSupport.toasted(share.getString(R.string.share_success));
    }

    @Test
    public void userWithoutAnOrderSeesNoOrderAndNoBadge() {
        // This account has no order on the server.
        TestSupport.logIn("13700000003", "123456");
        OrderFragment tab = openTab(new Intent());
        View v = tab.getView();
        TestSupport.toasted("暂无数据");
        // Lets the remaining loads end so the hidden views and sent broadcasts are final before
        // they are read.
        TestSupport.settle();
        assertEquals(View.GONE, v.findViewById(R.id.sv_conduct).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.ll_gddd).getVisibility());
        assertTrue(colors().contains(0));
        assertFalse(colors().contains(1));
        assertEquals(View.GONE, badge(tab).getVisibility());
        // With no order the detail row starts nothing and only toasts.
        v.findViewById(R.id.rl_order_item1).performClick();
        TestSupport.toasted("暂无订单~！");
    }

    @Test
    public void rowsShowTheStatusesOfTheOrder() throws Exception {
        // A newly registered phone gets a different order with other statuses, so the same rows
        // show other texts.
        register("13900000002");
        TestSupport.logIn("13900000002", "123456");
        View v = openTab(new Intent()).getView();
        TestSupport.waitUntil(() -> TestSupport.text(v, R.id.tv_main_title).equals("外滩经典婚纱照套系"));
        assertEquals("已预约", TestSupport.text(v, R.id.photodate));
        assertEquals("未选择", TestSupport.text(v, R.id.camer));
        assertEquals("未安排", TestSupport.text(v, R.id.bookdressdate));
        assertEquals("未安排", TestSupport.text(v, R.id.getphotodate));
        // ll_gddd is hidden for this order, as it is when there is no order.
        assertEquals(View.GONE, v.findViewById(R.id.ll_gddd).getVisibility());
    }

    @Test
    public void offlineTabAsksToGoOnline() {
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        // Offline before opening, so the tab's first load already fails.
        TestSupport.goOffline();
        View v = openTab(new Intent()).getView();
        TestSupport.toasted("要想看最新数据，请先联网。");
        // Offline there is no loaded order, so the share row toasts instead of opening the share
        // screen.
        v.findViewById(R.id.ll_kefu_phone2).performClick();
        TestSupport.toasted("暂无订单~！");
    }

    @Test
    public void pushOfAPhotoDateOpensThatScreenOnce() {
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        // Extras as a push hands them to the main screen: ids as strings and tuisong "no"; the
        // started screen receives them as ints.
        openTab(new Intent().putExtra("tuisong", "no").putExtra("action", "photodate")
                .putExtra("shopid", "1").putExtra("orderid", "1001"));
        Intent date = TestSupport.nextStarted();
        assertEquals(ReservePhotographDateActivity.class.getName(), date.getComponent().getClassName());
        assertEquals(1001, date.getIntExtra("orderid", 0));
        assertEquals(1, date.getIntExtra("shopid", 0));

        // A second main screen without push extras must start nothing, so the push route runs only
        // for the intent that carried it.
        openTab(new Intent());
        TestSupport.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Evaluation statuses that fail to load end with the failure toast on the order tab. */
    @Test
    public void failedEvaluationStatusesAreToasted() {
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        // Only the evaluation status request fails; the order itself still loads.
        StubServer.fail("myorders/remarkstatus");
        openTab(new Intent());
        TestSupport.toasted("失败");
    }

    @Test
    public void rowsNeedingTheEvaluationStateAskToGoOnlineWhenItFails() {
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        View v = openTab(new Intent()).getView();
        TestSupport.waitUntil(() -> TestSupport.text(v, R.id.tv_main_title).equals("浪漫巴黎婚纱照套系"));
        // Failed only after the order loaded, so just this row's own request fails.
        StubServer.fail("myorders/getorderremark");
        v.findViewById(R.id.rl_order_item6).performClick();
        TestSupport.toasted("要想看最新数据，请先联网。");
        // The row must stay put and start no screen when its state cannot be loaded.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

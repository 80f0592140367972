/*
 * Exercises an order's three evaluation screens against the stub server, each described by a Kind:
 * its row in the order tab's evaluation list, its activity, the first item label it must show, and
 * its view ids. The usual path is orderTab, which builds MainActivity and waits for the static
 * evaluation states and the order title. open then taps the Kind's row and waits for the items,
 * and rateCommentAndSubmit fills the form and submits. AppSettings and OrderExtras are statics
 * shared by every test in the JVM, so setUp resets them before logging in. Other tests start
 * screens as a push would, or feed failing and short replies straight into the load tasks.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.TestSupport;
import com.cyralin.youga.marrysecretary.service.MyReceiver;
import com.cyralin.youga.marrysecretary.util.AppSettings;
import com.cyralin.youga.marrysecretary.util.OrderExtras;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The three evaluations of an order, opened from the order tab's evaluation list (or a push). */
@RunWith(RobolectricTestRunner.class)
public class ServiceEvaluateActivityTest {

    /**
     * The status a row shows once its evaluation is given; evaluate waits for it in the reopened
     * order tab.
     */
    private static final String EVALUATED = "谢谢您的评价，我们会做的更好";

    /** One evaluation kind: its row in the order tab's list, its screen and the ids of that screen's views. */
    private static final class Kind {
        final int row;
        final Class<? extends Activity> screen;
        final String firstItem;
        final int firstLabel, firstBar, comment, submit, given, submitLayout;

        /**
         * The ids must come in the order firstLabel, firstBar, comment, submit, given,
         * submitLayout; fewer than six throws ArrayIndexOutOfBoundsException.
         */
        Kind(int row, Class<? extends Activity> screen, String firstItem, int... ids) {
            this.row = row;
            this.screen = screen;
            this.firstItem = firstItem;
            firstLabel = ids[0];
            firstBar = ids[1];
            comment = ids[2];
            submit = ids[3];
            given = ids[4];
            submitLayout = ids[5];
        }
    }

    /**
     * Rows 0, 1 and 2 of the evaluation list lead to these screens, and firstItem is the label
     * shown once the stub's items have loaded.
     */
    private static final Kind STAFF = new Kind(0, ServiceEvaluateActivity.class, "接待热情", R.id.tv_pj1, R.id.rb_01,
            R.id.service_pingjia1, R.id.service_summit1, R.id.tv_service_neirong, R.id.ll_service_summit1);
    private static final Kind SKILLS = new Kind(1, ServiceEvaluate2Activity.class, "摄影技术", R.id.tv_pj21, R.id.rb2_01,
            R.id.service_pingjia2, R.id.service_summit2, R.id.tv_service_neirong2, R.id.ll_service_summit2);
    private static final Kind OVERALL = new Kind(2, ServiceEvaluate3Activity.class, "相册质量", R.id.tv_pj31, R.id.rb3_01,
            R.id.service_pingjia3, R.id.service_summit3, R.id.tv_service_neirong3, R.id.ll_service_summit3);

    @Before
    public void setUp() {
        TestSupport.freshServer();
        // the app's statics outlive a test in this JVM: start each test as a new run of the app starts
        newRun();
        // A test that needs a specific order sets OrderExtras after this reset.
        OrderExtras.title = null;
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
    }

    private static void newRun() {
        // Every evaluation state goes back to "0" and every step state to "2". orderTab treats a
        // firstStepEvaluation still at "2" as not yet loaded.
        AppSettings.serviceState1 = AppSettings.serviceState2 = AppSettings.serviceState3 = "0";
        AppSettings.firstStepEvaluation = AppSettings.secondStepEvaluation = AppSettings.thirdStepEvaluation = "2";
    }

    /** The status text of an evaluation's row in the order tab. */
    private static String rowStatus(ListView list, int row) {
        // Asks the adapter for a fresh row view instead of reading a laid-out child, so any row
        // can be read.
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(R.id.tv_pingjia)).getText().toString();
    }

    /** The main screen as the app starts it (order tab), once the tab has the order's evaluation states. */
    private static MainActivity orderTab(Intent intent) {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The evaluation states are statics that an earlier main screen may have set: wait for this one's order too.
        TestSupport.waitUntil(() -> main.findViewById(R.id.lv_order_evaluation) != null
                && !"2".equals(AppSettings.firstStepEvaluation) && orderShown(main));
        return main;
    }

    /**
     * The order fragment starts with the generic order_title, so any other title means the order's
     * data has arrived.
     */
    private static boolean orderShown(MainActivity main) {
        for (android.support.v4.app.Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.cyralin.youga.marrysecretary.fragment.OrderFragment && page.getView() != null
                    && !main.getString(R.string.order_title).equals(
                    ((TextView) page.getView().findViewById(R.id.tv_main_title)).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private static Intent mainIntent() {
        // Fragment index 0 opens the main screen on the order tab.
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("EXTRA_FRAGMENT_INDEX", 0);
    }

    /** Taps the kind's row in the order tab's evaluation list; returns its screen once the items show. */
    private static Activity open(MainActivity main, Kind kind) {
        // Selects the evaluation part of the order tab before its list is used.
        main.findViewById(R.id.rb_order_evaluation).performClick();
        ListView list = main.findViewById(R.id.lv_order_evaluation);
        // The row index doubles as the item id passed to the click listener.
        list.performItemClick(list.getAdapter().getView(kind.row, null, list), kind.row, kind.row);
        final Activity screen = TestSupport.open(kind.screen);
        waitForItems(screen, kind);
        return screen;
    }

    private static void waitForItems(final Activity screen, final Kind kind) {
        // The first label shows the server's first item title only after the remark list has
        // loaded.
        TestSupport.waitUntil(() -> kind.firstItem.equals(TestSupport.text(screen, kind.firstLabel)));
    }

    /** Gives the first item 4.5 stars (kept as 5), writes the comment and submits. */
    private static void rateCommentAndSubmit(Activity screen, Kind kind, String comment) {
        RatingBar bar = screen.findViewById(kind.firstBar);
        bar.setRating(4.5f);
        assertEquals(5f, bar.getRating(), 0f);
        ((EditText) screen.findViewById(kind.comment)).setText(comment);
        // Earlier toasts are cleared so that the next toast check sees only this submit.
        ShadowToast.reset();
        screen.findViewById(kind.submit).performClick();
    }

    /** The whole job: open from the order tab, rate, comment, submit; the order tab then shows it evaluated. */
    private static void evaluate(Kind kind, String comment) {
        // Each evaluate builds a fresh main screen, so the states it waits for come from this run.
        Activity screen = open(orderTab(mainIntent()), kind);
        // The submit layout must be visible, meaning the evaluation is still open for input.
        assertEquals(View.VISIBLE, screen.findViewById(kind.submitLayout).getVisibility());
        rateCommentAndSubmit(screen, kind, comment);
        TestSupport.toasted("评价成功");
        // A successful submit finishes the screen and starts MainActivity again, which is opened
        // next to read the row status.
        assertTrue(screen.isFinishing());
        MainActivity main = TestSupport.open(MainActivity.class);
        final ListView list = main.findViewById(R.id.lv_order_evaluation);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The row reads EVALUATED once the new main screen has reloaded the states.
        TestSupport.waitUntil(() -> EVALUATED.equals(rowStatus(list, kind.row)));
    }

    @Test
    public void staffEvaluationIsSubmittedAndTheOrderShowsItEvaluated() {
        evaluate(STAFF, "接待很热情");
        // Submitting also sets both static flags for this kind to "1".
        assertEquals("1", AppSettings.serviceState1);
        assertEquals("1", AppSettings.firstStepEvaluation);
    }

    @Test
    public void skillsEvaluationIsSubmittedAndTheOrderShowsItEvaluated() {
        evaluate(SKILLS, "照片拍得很好");
        assertEquals("1", AppSettings.serviceState2);
        assertEquals("1", AppSettings.secondStepEvaluation);
    }

    /** Order 1000 (picked up) is the one open for the overall evaluation: chosen in the order list first. */
    @Test
    public void overallEvaluationIsSubmittedAndTheOrderShowsItEvaluated() {
        // The order is set in OrderExtras before the main screen is built, so the order tab uses
        // order 1000.
        OrderExtras.title = "情侣写真套系";
        OrderExtras.shopId = 1;
        OrderExtras.orderId = 1000;
        evaluate(OVERALL, "相册很满意");
        assertEquals("1", AppSettings.serviceState3);
        assertEquals("1", AppSettings.thirdStepEvaluation);
    }

    /** The server keeps an evaluation: in a later run of the app it opens read-only with what was given. */
    @Test
    public void aGivenEvaluationReopensReadOnlyInALaterRun() {
        evaluate(STAFF, "接待很热情");
        // Resetting the statics mimics a new app start, so the read-only state must come from the
        // server rather than from memory.
        newRun();
        final Activity screen = open(orderTab(mainIntent()), STAFF);
        TestSupport.waitUntil(() -> "接待很热情".equals(TestSupport.text(screen, STAFF.given)));
        assertEquals(View.GONE, screen.findViewById(STAFF.submitLayout).getVisibility());
        RatingBar bar = screen.findViewById(STAFF.firstBar);
        // The bar is display-only, shows the 5 stars given, and rb_02 shows the stored 3.
        assertTrue(bar.isIndicator());
        assertEquals(5f, bar.getRating(), 0f);
        assertEquals(3f, ((RatingBar) screen.findViewById(R.id.rb_02)).getRating(), 0f);
    }

    /** An empty comment is refused on the screen: nothing reaches the server, so a later submit still counts. */
    @Test
    public void anEmptyCommentIsRefusedAndNothingSent() {
        Activity screen = open(orderTab(mainIntent()), SKILLS);
        rateCommentAndSubmit(screen, SKILLS, "");
        // The empty-comment toast is read at once, before anything could be sent.
        assertEquals("评价意见不能为空，请输入内容", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        assertFalse(screen.isFinishing());
        // The screen stays open and nothing new is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The same screen then accepts a non-empty comment, showing that the refused attempt
        // recorded nothing on the server.
        rateCommentAndSubmit(screen, SKILLS, "照片拍得很好");
        TestSupport.toasted("评价成功");
    }

    /** Opening an evaluation push (string ids, tuisong "yes") leads through the main screen to that evaluation. */
    @Test
    public void anEvaluationPushOpensTheEvaluation() {
        // A notification-opened broadcast whose extras JSON carries string ids and the remark2
        // action, which must lead to the skills screen.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"shopid\":\"1\",\"action\":\"remark2\",\"orderid\":\"1001\"}");
        // The receiver starts the main screen, which in turn starts the evaluation screen carrying
        // the tuisong extra.
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        TestSupport.open(MainActivity.class);
        Activity screen = TestSupport.open(SKILLS.screen);
        assertEquals("yes", screen.getIntent().getStringExtra("tuisong"));
        waitForItems(screen, SKILLS);
        rateCommentAndSubmit(screen, SKILLS, "照片拍得很好");
        TestSupport.toasted("评价成功");
    }

    /**
     * All three kinds, for the tests that repeat one check on every screen.
     */
    private static final Kind[] KINDS = {STAFF, SKILLS, OVERALL};

    /**
     * The kind's screen for order 1001, as an opened push starts it (its items still loading): editable, whatever
     * evaluation states an earlier test's order tab leaves behind.
     */
    private static Activity build(Kind kind) {
        // String ids and tuisong are set as a push sets them, so the screen does not depend on
        // states an order tab left in the statics.
        return Robolectric.buildActivity(kind.screen, new Intent().putExtra("tuisong", "yes").putExtra("shopid", "1")
                .putExtra("orderid", "1001")).setup().get();
    }

    /** A request for the items that fails ends the loading with the failure toast, on each kind of screen. */
    @Test
    public void aFailedItemListEndsTheLoadingWithTheFailureToast() {
        // From here, every request to the remark-list path fails.
        StubServer.fail("myorders/remark_list");
        for (Kind kind : KINDS) {
            ShadowToast.reset();
            build(kind);
            // The loading dialog is captured right after build, while the items are still loading.
            final Dialog loading = ShadowDialog.getLatestDialog();
            // The failure toast and a dismissed dialog are both required, so a toast that leaves
            // the dialog open still fails.
            TestSupport.waitUntil(() -> ShadowToast.showedToast("失败") && !loading.isShowing());
        }
    }

    /** A reply with fewer items than the screen has rows ends with the failure toast, not a crash. */
    @Test
    public void aShortItemListEndsWithTheFailureToast() {
        // A code-1 reply with only four remark items, fewer than the rows each screen fills.
        String fourItems = "{\"code\":1,\"message\":\"\",\"remark\":[{\"remarkid\":1,\"title\":\"a\",\"typeid\":\"1\"},"
                + "{\"remarkid\":2,\"title\":\"b\",\"typeid\":\"1\"},{\"remarkid\":3,\"title\":\"c\",\"typeid\":\"1\"},"
                + "{\"remarkid\":4,\"title\":\"d\",\"typeid\":\"1\"}]}";
        for (Kind kind : KINDS) {
            Activity screen = build(kind);
            // The real list loads first, so the short reply reaches a screen in its normal state.
            waitForItems(screen, kind);
            ShadowToast.reset();
            // Each screen has its own load task class, whose onPostExecute is called directly on
            // the test thread with the crafted reply.
            if (screen instanceof ServiceEvaluateActivity) {
                new RemarkLoadTask((ServiceEvaluateActivity) screen).onPostExecute(fourItems);
            } else if (screen instanceof ServiceEvaluate2Activity) {
                new RemarkListTask((ServiceEvaluate2Activity) screen).onPostExecute(fourItems);
            } else {
                new ServiceEvaluate3RemarkLoadTask((ServiceEvaluate3Activity) screen).onPostExecute(fourItems);
            }
            TestSupport.toasted("失败");
        }
    }

    /** The order screen's evaluation statuses that fail to load end with the failure toast. */
    @Test
    public void failedEvaluationStatusesOfTheOrderScreenAreToasted() {
        // With remarkstatus failing, building OrderClassifyActivity with int ids and a title must
        // end in the failure toast.
        StubServer.fail("myorders/remarkstatus");
        Robolectric.buildActivity(OrderClassifyActivity.class, new Intent().putExtra("orderid", 1000)
                .putExtra("shopid", 1).putExtra("tv_main_title", "情侣写真套系")).setup();
        TestSupport.toasted("失败");
    }
}

/*
 * Drives the task tab of MainActivity under Robolectric against the stub server: a test logs in,
 * opens the tab and reads what a person sees, namely the countdown text and the expandable list
 * flattened by rows into "group: task" strings. showTab detects that a tab's list has arrived by
 * the adapter object changing. tapTask and pickDate act on the list and on the latest date dialog.
 * returnResult hands a finished screen's result back to MainActivity. The field main is reassigned
 * in each test, and again after going offline, so the static helpers take the activity as an
 * argument.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.TestSupport;
import com.cyralin.youga.marrysecretary.activity.MainActivity;
import com.cyralin.youga.marrysecretary.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The task tab: the countdown to the wedding, the wedding date dialog, the three lists. */
@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {

    /**
     * Assigned by each test before text() is used, since text reads its strings through this
     * activity.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.freshServer();
    }

    /** Opens the main screen and taps the task tab, as a person would. */
    public static MainActivity startOnTaskTab() {
        // Built with no intent, as a plain launch, unlike the city-bearing intent that
        // SaleFragmentTest can pass.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_task).performClick();
        return main;
    }

    /** Opens the task tab and waits for its day list. */
    public static MainActivity openTaskTab() {
        MainActivity main = startOnTaskTab();
        // The list view may not exist yet right after the tap, hence the null check before its
        // adapter is read.
        TestSupport.waitUntil(() -> list(main) != null && list(main).getExpandableListAdapter() != null);
        return main;
    }

    public static ExpandableListView list(MainActivity main) {
        return (ExpandableListView) main.findViewById(R.id.expandablelist);
    }

    public static String countdown(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_day_time)).getText().toString();
    }

    /** Taps a tab of the task screen (R.id.rb1 by date, rb2 by type, rb3 completed) and waits for its list. */
    public static List<String> showTab(MainActivity main, int tab) {
        // Taken before the tap: the new list counts as loaded once the view holds a different
        // adapter object, so a tab that refilled the same adapter would keep the wait going.
        ExpandableListAdapter before = list(main).getExpandableListAdapter();
        main.findViewById(tab).performClick();
        TestSupport.waitUntil(() -> list(main).getExpandableListAdapter() != before);
        return rows(main);
    }

    /** The rows of the shown list as a person reads them: "group: task" for each task. */
    public static List<String> rows(MainActivity main) {
        ExpandableListView list = list(main);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> rows = new ArrayList<String>();
        // A null adapter ends the loop at once and yields an empty list, which
        // offlineWithoutACacheSaysSo relies on.
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            View group = adapter.getGroupView(g, true, null, list);
            String name = ((TextView) group.findViewById(R.id.group)).getText().toString();
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Each task is prefixed with its group's text, e.g. group "2026-01-01" and task
                // "发送请柬" give "2026-01-01: 发送请柬", so equal tasks under different groups stay
                // distinct.
                View child = adapter.getChildView(g, c, false, null, list);
                rows.add(name + ": " + ((TextView) child.findViewById(R.id.task_name)).getText());
            }
        }
        return rows;
    }

    /** Taps the task of that title in the shown list. */
    public static void tapTask(MainActivity main, String title) {
        ExpandableListView list = list(main);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View child = adapter.getChildView(g, c, false, null, list);
                if (((TextView) child.findViewById(R.id.task_name)).getText().toString().equals(title)) {
                    // The child's packed (group, child) position is turned into the flat list
                    // position that performItemClick takes; the view passed is null and the id 0.
                    list.performItemClick(null, list.getFlatListPosition(
                            ExpandableListView.getPackedPositionForChild(g, c)), 0);
                    return;
                }
            }
        }
        // Reached only when no child has that title; the message lists the rows that were there.
        fail("no task " + title + " in " + rows(main));
    }

    /** Hands the result of a task screen that the tab opened back to the tab. */
    public static void returnResult(MainActivity main, Intent started, Activity screen) {
        // The screen must already have called finish; only then is its result code and intent
        // passed back.
        assertTrue(screen.isFinishing());
        // Delivers the result to MainActivity as the answer to the started intent, as if the
        // screen had closed.
        shadowOf(main).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Picks a date in the shown date dialog (view.DatePickerDialogBuilder) and taps its OK. */
    public static Dialog pickDate(LocalDate date) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        DatePicker picker = find(dialog.getWindow().getDecorView(), DatePicker.class);
        // DatePicker months count from 0 and java.time months from 1, so 30 March becomes
        // updateDate(year, 2, 30).
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // button1 is the positive (OK) button of the dialog.
        dialog.findViewById(android.R.id.button1).performClick();
        return dialog;
    }

    /**
     * Depth-first search from the given view: returns the view itself if it matches, else the
     * first match in child order, else null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private String text(int id) {
        return main.getString(id);
    }

    @Test
    public void countdownWeddingDateDialogAndTheThreeLists() {
        // the account's wedding date on the server, 156 days ahead: the tasks of data.json lie so many days before it
        LocalDate onServer = LocalDate.now().plusDays(156);
        StubServer.weddingDate(10001, onServer.toString());
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        main = openTaskTab();
        // The countdown shows the whole days left, 156 here.
        assertEquals("156", countdown(main));
        // The by-date list holds the 8 tasks not yet done, each under its date counted back from
        // the wedding, the earliest (180 days before) first.
        assertEquals(Arrays.asList(onServer.minusDays(180) + ": 预订婚宴酒店", onServer.minusDays(150) + ": 预约婚纱照拍摄",
                onServer.minusDays(120) + ": 拟定宾客名单", onServer.minusDays(90) + ": 选片并确认相册",
                onServer.minusDays(60) + ": 确定婚宴菜单", onServer.minusDays(30) + ": 发送请柬",
                onServer.minusDays(2) + ": 彩排婚礼流程", onServer.minusDays(1) + ": 准备婚礼当天物品"), rows(main));
        // The by-type list holds all 9 tasks, grouped by type, including the done 200-day task
        // that the by-date list leaves out.
        assertEquals(Arrays.asList("婚礼筹备: 确定婚礼预算", "婚礼筹备: 拟定宾客名单", "婚礼筹备: 发送请柬",
                "婚纱摄影: 预约婚纱照拍摄", "婚纱摄影: 选片并确认相册", "婚宴酒店: 预订婚宴酒店", "婚宴酒店: 确定婚宴菜单",
                "婚礼当天: 彩排婚礼流程", "婚礼当天: 准备婚礼当天物品"), showTab(main, R.id.rb2));
        // The completed tab shows only that done task, under its date 200 days before the wedding.
        assertEquals(Arrays.asList(onServer.minusDays(200) + ": 确定婚礼预算"), showTab(main, R.id.rb3));

        // a wedding 30 days ahead: the countdown shows 30 and every list places the tasks by the new date
        main.findViewById(R.id.tv_day_time).performClick();
        LocalDate wedding = LocalDate.now().plusDays(30);
        // A future date is accepted: OK closes the dialog, the countdown becomes 30 and the date
        // is stored in ISO form.
        assertFalse(pickDate(wedding).isShowing());
        assertEquals("30", countdown(main));
        assertEquals(wedding.toString(), AppPrefs.getMarrayDate(main));
        // The lists reload asynchronously; the day-before task now falls on the new date minus 1.
        TestSupport.waitUntil(() -> rows(main).contains(wedding.minusDays(1) + ": 准备婚礼当天物品"));
        assertEquals(9, showTab(main, R.id.rb2).size());
        // The done task moves with the date as well, to 200 days before the new wedding.
        assertEquals(Arrays.asList(wedding.minusDays(200) + ": 确定婚礼预算"), showTab(main, R.id.rb3));
    }

    @Test
    public void aWeddingDateBeforeTodayIsRefused() {
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        main = openTaskTab();
        String shown = countdown(main);
        main.findViewById(R.id.tv_day_time).performClick();
        // A past date is refused: the dialog stays open, a toast explains why, and neither the
        // countdown nor the stored date changes.
        assertTrue(pickDate(LocalDate.now().minusDays(1)).isShowing());
        assertEquals(text(R.string.task_toast_small), ShadowToast.getTextOfLatestToast());
        assertEquals(shown, countdown(main));
        assertEquals("", AppPrefs.getMarrayDate(main));
    }

    @Test
    public void aMissingWeddingDateAsksForOneAndAPastOneWishesHappiness() {
        // This account has no wedding date: the tab toasts and the countdown asks for one.
        // startOnTaskTab is used because the test waits on the toast, not on the list.
        TestSupport.logIn("13700000003", "123456");
        main = startOnTaskTab();
        TestSupport.waitUntil(() -> ShadowToast.showedToast(text(R.string.task_toast_marrydate)));
        assertEquals(text(R.string.task_setting_marrydate), countdown(main));

        // This account's date has passed: the countdown wishes happiness instead of a number,
        // while the list still places tasks by that date.
        TestSupport.logIn("13700000004", "123456");
        main = openTaskTab();
        assertEquals(text(R.string.task_has_marry), countdown(main));
        assertTrue(rows(main).contains("2026-09-30: 准备婚礼当天物品"));
    }

    @Test
    public void aWeddingDatePassedMeanwhileWishesHappinessWhenTheTabIsShownAgain() {
        StubServer.weddingDate(10001, LocalDate.now().plusDays(156).toString());
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        main = openTaskTab();
        assertEquals("156", countdown(main));
        // the wedding date on the server is now yesterday; the tab is left (its view goes) and shown again
        StubServer.weddingDate(10001, LocalDate.now().minusDays(1).toString());
        // The countdown must follow the server's new date, so the tab fetches it again each time
        // it is shown, not only when first created.
        main.findViewById(R.id.rb_main_order).performClick();
        main.findViewById(R.id.rb_main_task).performClick();
        TestSupport.waitUntil(() -> countdown(main).equals(text(R.string.task_has_marry)));
    }

    @Test
    public void aFailedTypeListTakesItsLoadingDialogAway() {
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        main = openTaskTab();
        // Every task/get_tasks call now fails; the by-type tab shows a loading dialog at once, and
        // the failure must dismiss it.
        StubServer.fail("task/get_tasks");
        main.findViewById(R.id.rb2).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        TestSupport.waitUntil(() -> !loading.isShowing());
    }

    @Test
    public void offlineTheListsComeFromTheCache() {
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        main = openTaskTab();
        List<String> byDate = rows(main);
        List<String> byType = showTab(main, R.id.rb2);
        List<String> done = showTab(main, R.id.rb3);
        String days = countdown(main);

        // A second MainActivity opened offline must show the same countdown and the same three
        // lists, so each of them was cached when first loaded online.
        TestSupport.goOffline();
        main = openTaskTab();
        assertEquals(days, countdown(main));
        assertEquals(byDate, rows(main));
        assertEquals(byType, showTab(main, R.id.rb2));
        assertEquals(done, showTab(main, R.id.rb3));
    }

    @Test
    public void offlineWithoutACacheSaysSo() {
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        TestSupport.goOffline();
        main = startOnTaskTab();
        TestSupport.waitUntil(() -> ShadowToast.showedToast(text(R.string.task_toast_nocontext)));
        // Clears the no-content toast so that the check below sees only the toast from tapping the
        // by-date tab.
        ShadowToast.reset();
        main.findViewById(R.id.rb1).performClick();
        TestSupport.toasted(text(R.string.task_toast_wifi));
        assertTrue(rows(main).isEmpty());
    }
}

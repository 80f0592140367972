/*
 * Drives InformationTaskActivity from the task tab of MainActivity, while TaskFragmentTest's
 * helpers do the work on the tab: opening it, tapping a task, picking dates and reading its rows.
 * Each task screen is built from the Intent the tab started. That Intent is kept in started, both
 * for checks of its flag and for handing the result back. back then waits until the tab has
 * reloaded its day list, so rows read afterwards show the change. Server failures are set up with
 * StubServer.fail before the screens act.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ListAdapter;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.TestSupport;
import com.cyralin.youga.marrysecretary.fragment.TaskFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stub.server.StubServer;

import static com.cyralin.youga.marrysecretary.fragment.TaskFragmentTest.list;
import static com.cyralin.youga.marrysecretary.fragment.TaskFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A task of the task tab: add one, open it from the list, edit it, complete it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class InformationTaskActivityTest {

    private MainActivity main;
    private Intent started;

    @Before
    public void setUp() {
        TestSupport.freshServer();
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        main = TaskFragmentTest.openTaskTab();
    }

    /** Taps the view and waits for the expected toast. */
    private static void tapForToast(View view, String expected) {
        // Clearing toasts first stops an identical earlier toast from satisfying the wait.
        ShadowToast.reset();
        view.performClick();
        TestSupport.toasted(expected);
    }

    /** Builds the task screen the tab has just started, once it has the task types. */
    private InformationTaskActivity opened() {
        started = TestSupport.nextStarted();
        InformationTaskActivity screen = Robolectric.buildActivity(InformationTaskActivity.class, started).setup().get();
        // typeAdapter is set once the task types have loaded, and the type dialog that fill opens
        // needs them.
        TestSupport.waitUntil(() -> screen.typeAdapter != null);
        return screen;
    }

    private InformationTaskActivity openAdd() {
        main.findViewById(R.id.rl_task_edit).performClick();
        InformationTaskActivity screen = opened();
        // The add button opens the screen with flag 3; a task opened from a day list gets flag 0.
        assertEquals(3, started.getIntExtra("flag", -1));
        return screen;
    }

    private InformationTaskActivity openTask(String title) {
        TaskFragmentTest.tapTask(main, title);
        return opened();
    }

    /** Waits for the screen to close, gives its result to the tab and waits for the tab's reloaded day list. */
    private void back(InformationTaskActivity screen) {
        TestSupport.waitUntil(screen::isFinishing);
        // The tab's current adapter is held so that the wait below can tell when the reload has
        // swapped in a new one.
        ExpandableListAdapter before = list(main).getExpandableListAdapter();
        // The screen was built on its own from the Intent, so its result reaches the tab only
        // through returnResult.
        TaskFragmentTest.returnResult(main, started, screen);
        TestSupport.waitUntil(() -> list(main).getExpandableListAdapter() != before);
    }

    private static void fill(InformationTaskActivity screen, String type, String name, LocalDate date) {
        screen.findViewById(R.id.btn_task_type).performClick();
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter adapter = types.getListView().getAdapter();
        // Clicks the list item equal to type; if none matches, nothing is clicked and the
        // assertion below fails.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).equals(type)) {
                shadowOf(types).clickOnItem(i);
            }
        }
        assertEquals(type, TestSupport.text(screen, R.id.task_types));
        ((EditText) screen.findViewById(R.id.et_task_name)).setText(name);
        screen.findViewById(R.id.btn_task_date).performClick();
        TaskFragmentTest.pickDate(date);
    }

    @Test
    public void addOpenEditCompleteAndDeleteATask() {
        // A date ten days ahead keeps clear of the refusal of past dates.
        LocalDate day = LocalDate.now().plusDays(10);
        InformationTaskActivity add = openAdd();
        fill(add, "婚纱摄影", "试穿婚纱", day);
        assertEquals(day.toString(), TestSupport.text(add, R.id.task_time));
        tapForToast(add.findViewById(R.id.btn_submit), "添加成功");
        back(add);
        // Rows read as the ISO date, a colon and the task name.
        assertTrue(rows(main).contains(day + ": 试穿婚纱"));

        InformationTaskActivity edit = openTask("试穿婚纱");
        assertEquals("试穿婚纱", TestSupport.text(edit, R.id.et_task_name));
        assertEquals("婚纱摄影", TestSupport.text(edit, R.id.task_types));
        assertEquals(day.toString(), TestSupport.text(edit, R.id.task_time));
        ((EditText) edit.findViewById(R.id.et_task_name)).setText("试穿婚纱和礼服");
        // The toggle marks the task complete: after saving, it leaves the default day list and
        // appears under the rb3 tab.
        edit.findViewById(R.id.togglebtn).performClick();
        tapForToast(edit.findViewById(R.id.btn_new_submit), "保存成功");
        back(edit);
        assertFalse(rows(main).toString().contains("试穿婚纱"));
        assertTrue(TaskFragmentTest.showTab(main, R.id.rb3).contains(day + ": 试穿婚纱和礼服"));

        InformationTaskActivity done = openTask("试穿婚纱和礼服");
        done.findViewById(R.id.btn_delete).performClick();
        tapForToast(
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE), "删除成功");
        back(done);
        // After the delete, the task is in neither the rb3 list nor the rb2 list.
        assertFalse(TaskFragmentTest.showTab(main, R.id.rb3).toString().contains("试穿婚纱"));
        assertFalse(TaskFragmentTest.showTab(main, R.id.rb2).toString().contains("试穿婚纱"));
    }

    @Test
    public void aTaskSavedFromTheTypeListReturnsToADayListThatOpensItsOwnTasks() {
        TaskFragmentTest.showTab(main, R.id.rb2);
        InformationTaskActivity edit = openTask("拟定宾客名单");
        tapForToast(edit.findViewById(R.id.btn_new_submit), "保存成功");
        back(edit);
        // After the save the tab is back on a day list, so this task opens with flag 0.
        InformationTaskActivity day = openTask("发送请柬");
        assertEquals(0, started.getIntExtra("flag", -1));
        assertEquals("发送请柬", TestSupport.text(day, R.id.et_task_name));
    }

    @Test
    public void aFailedAddSaveOrDeleteSaysSoAndKeepsTheScreen() {
        // Each of these server paths answers with a failure, so the add, the save and the delete
        // below all fail.
        StubServer.fail("task/add_task");
        StubServer.fail("task/edit_task_android");
        StubServer.fail("task/read_task");
        InformationTaskActivity add = openAdd();
        fill(add, "婚纱摄影", "试穿婚纱", LocalDate.now().plusDays(10));
        tapForToast(add.findViewById(R.id.btn_submit), add.getString(R.string.submit_fail));
        // A failed request leaves the screen open for another try.
        assertFalse(add.isFinishing());

        InformationTaskActivity edit = openTask("发送请柬");
        tapForToast(edit.findViewById(R.id.btn_new_submit), edit.getString(R.string.submit_fail));
        edit.findViewById(R.id.btn_delete).performClick();
        tapForToast(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE),
                edit.getString(R.string.submit_fail));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aTaskOfTheSameNameAndDateIsNotAddedTwice() {
        LocalDate day = LocalDate.now().plusDays(10);
        InformationTaskActivity first = openAdd();
        fill(first, "婚纱摄影", "试穿婚纱", day);
        tapForToast(first.findViewById(R.id.btn_submit), "添加成功");
        back(first);
        InformationTaskActivity add = openAdd();
        fill(add, "婚纱摄影", "试穿婚纱", day);
        // The duplicate gets the no_chongfu toast and, unlike a failure, the screen still closes.
        tapForToast(add.findViewById(R.id.btn_submit), add.getString(R.string.no_chongfu));
        assertTrue(add.isFinishing());
    }

    @Test
    public void aTaskWithoutNameTypeOrDateIsRefused() {
        InformationTaskActivity add = openAdd();
        // With nothing filled in, the submit is refused with submit_fail and the screen stays
        // open.
        tapForToast(add.findViewById(R.id.btn_submit), add.getString(R.string.submit_fail));
        assertFalse(add.isFinishing());
    }

    @Test
    public void aTaskDateBeforeTodayIsRefused() {
        InformationTaskActivity add = openAdd();
        add.findViewById(R.id.btn_task_date).performClick();
        // pickDate returns the date dialog. A past date keeps that dialog showing, toasts
        // task_toast_small and leaves task_time at its hint.
        assertTrue(TaskFragmentTest.pickDate(LocalDate.now().minusDays(1)).isShowing());
        assertEquals(add.getString(R.string.task_toast_small), ShadowToast.getTextOfLatestToast());
        assertEquals(add.getString(R.string.task_date_hint), TestSupport.text(add, R.id.task_time));
    }
}

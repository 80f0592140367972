/*
 * Manages a wedding task list shown three ways (by day, by type and as done) in one pinned-header
 * expandable list. The three check boxes act as tabs. onClick records the tab in tabIndex, moves
 * the underline and starts that tab's loader. onChildClick later reads the current tab's lists by
 * group and child position to fill the extras for InformationTaskActivity. For a logged-in user
 * initViews starts MarryDateTask, and the wedding date kept in marryDateHolder lets the type tab
 * turn a task's day offset into a date. Returning from the detail screen with result 4 switches
 * back to the day tab and reloads it.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.activity.InformationTaskActivity;
import com.cyralin.youga.marrysecretary.adapter.DayTaskAdapter;
import com.cyralin.youga.marrysecretary.adapter.PinnedHeaderExpandableListView;
import com.cyralin.youga.marrysecretary.adapter.TaskExpandableAdapter;
import com.cyralin.youga.marrysecretary.model.Label;
import com.cyralin.youga.marrysecretary.model.ServiceItem;
import com.cyralin.youga.marrysecretary.model.TaskItem;
import com.cyralin.youga.marrysecretary.model.Tip;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.squareup.okhttp.OkHttpClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Represents a task fragment
 */
public class TaskFragment extends BaseFragment implements
        View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
    /**
     * The latest loader started for each tab; onClick and onActivityResult replace them with new
     * instances.
     */
    TaskLoader loadTypeTask;
    CompleteTasksTask loadDoneTask;
    TaskDatesTask loadDayTask;
    HashMap cache;
    /**
     * 0 is the day view, 1 the type view and 2 the done view. onClick sets it (TaskDatesTask sets 0
     * when it shows the day view), and onChildClick reads it and sends the same value as the flag extra.
     */
    int tabIndex = 0;
    boolean hasLoaded = false;
    private int selectedIndex = -1;
    private RelativeLayout editLayout;
    private boolean viewsReady = false;
    /**
     * The three tab boxes act as one choice: onClick and onActivityResult always leave exactly one
     * checked.
     */
    CheckBox dayCheckBox, typeCheckBox, doneCheckBox;
    /**
     * Underlines for the tabs; only the current tab's is VISIBLE, and the others are INVISIBLE so
     * the layout keeps their space.
     */
    LinearLayout orderLine1, orderLine2, orderLine3;
    PinnedHeaderExpandableListView expandableList;
    private HashMap cacheMap;
    ArrayList doneGroups;
    ArrayList dateList, typeGroups, doneDateList;
    Label dateGroup;
    Tip typeGroup;
    String dateText;
    ArrayList dayGroups, doneChildren, doneItems;
    TextView dayTimeText;
    /**
     * Today as yyyy-MM-dd, written by countDaysUntil.
     */
    String today;
    /**
     * Milliseconds from today's midnight to the given date's midnight, as last computed; negative
     * for a past date.
     */
    long dayDiffMillis;
    /**
     * Stays -1 until countDaysUntil or MarryDateTask is given a date that is today or later;
     * MarryDateTask sets -1 again for a past wedding date.
     */
    long daysLeft = -1;
    int pickerYear, pickerMonth, pickerDay;
    DayTaskAdapter dayAdapter;
    TaskExpandableAdapter typeAdapter;
    ImageView dayIcon, blurView;
    /**
     * Its title holds the wedding date as yyyy-MM-dd, which onChildClick parses on the type tab.
     */
    ServiceItem marryDateHolder;
    OkHttpClient httpClient;
    /**
     * dayChildren holds one list of TaskItem per day group, matched by index to the Label entries
     * of dateList.
     */
    ArrayList dayItems, dayChildren;
    /**
     * typeChildren holds one list of TaskItem per type group, matched by index to the Tip entries
     * of typeNames.
     */
    ArrayList typeItems, typeNames, typeChildren;
    Bitmap titleBitmap;
    /**
     * Shows toasts for messages 1 and 2; other values are ignored.
     */
    Handler handler = new TaskToastHandler(this);

    /**
     * 计算距离今天的天数
     * @param date 日期，格式为 yyyy-MM-dd
     */
    @SuppressLint("SimpleDateFormat")
    final void countDaysUntil(String date) {
        // With a null date nothing is set, not even today.
        if (date != null) {
            // Both sides are parsed at midnight, so the difference counts whole days whatever the
            // current time of day is.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

            try {
                Date dateTime = simpleDateFormat.parse(date + " 00:00:00");
                Date todayDate = simpleDateFormat.parse(today + " 00:00:00");
                dayDiffMillis = dateTime.getTime() - todayDate.getTime();

                Log.d("tt", "result" + dayDiffMillis);

                // A past date leaves daysLeft at its earlier value. 86400000 ms is one day, so a
                // date two days ahead gives 172800000 and daysLeft 2; rounded, as a daylight saving
                // change makes a day an hour shorter or longer.
                if (dayDiffMillis >= 0) {
                    daysLeft = Math.round(dayDiffMillis / 86400000d);
                    Log.d("tt", daysLeft + "___");


                }
            } catch (ParseException e) {
                // A date that fails to parse leaves daysLeft and dayDiffMillis at their earlier
                // values.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutId(LayoutInflater inflater) {
        return R.layout.fragment_task;
    }

    /**
     * 初始化UI
     */
    @Override
    protected void initViews(View view) {
        editLayout = (RelativeLayout) view
                .findViewById(R.id.rl_task_edit);
        dayCheckBox = (CheckBox) view.findViewById(R.id.rb1);
        typeCheckBox = (CheckBox) view.findViewById(R.id.rb2);
        doneCheckBox = (CheckBox) view.findViewById(R.id.rb3);
        orderLine1 = (LinearLayout) view.findViewById(R.id.order_line1);
        orderLine2 = (LinearLayout) view.findViewById(R.id.order_line2);
        orderLine3 = (LinearLayout) view.findViewById(R.id.order_line3);
        // All three boxes route to onClick, which tells them apart by view id.
        dayCheckBox.setOnClickListener(this);
        typeCheckBox.setOnClickListener(this);
        doneCheckBox.setOnClickListener(this);

        dayIcon = (ImageView) view.findViewById(R.id.task_day);
        dayTimeText = (TextView) view.findViewById(R.id.tv_day_time);


        expandableList = (PinnedHeaderExpandableListView) view.findViewById(R.id.expandablelist);

        titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.task_title);

        blurView = (ImageView) view.findViewById(R.id.task_blur);

        // Passing null returns at once, so daysLeft stays -1 here.
        countDaysUntil(null);

        dayGroups = new ArrayList();
        dateList = new ArrayList();
        doneItems = new ArrayList();
        typeGroups = new ArrayList();
        doneDateList = new ArrayList();
        doneChildren = new ArrayList();

        doneGroups = new ArrayList();

        dayItems = new ArrayList();
        typeItems = new ArrayList();
        typeNames = new ArrayList();

        dayChildren = new ArrayList();

        typeItems = new ArrayList();
        typeChildren = new ArrayList();
        cache = new HashMap();

        // Only a logged-in user gets the wedding-date load; tabIndex 0 makes onChildClick read the
        // day view's lists.
        if (AppPrefs.isLoggedIn(getActivity())) {
            tabIndex = 0;
            new MarryDateTask(this).execute();
        }

        expandableList.setOnChildClickListener(this);
        expandableList.setOnGroupClickListener(this);
        viewsReady = true;
    }

    @Override
    @SuppressLint("HandlerLeak")
    protected void loadData() {
        cacheMap = new HashMap();

    }


    /**
     * 设置事件监听器
     */
    @Override
    protected void setListeners() {
        editLayout.setOnClickListener(new InformationTaskClickListener(this));

        dayTimeText.setOnClickListener(new DatePickerClickListener(this));

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(simpleName, "onActivityCreated");
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Every tab opens InformationTaskActivity with request code 4, the code onActivityResult
        // matches.
        Intent intent = new Intent();
        intent.setClass(getActivity(), InformationTaskActivity.class);
        switch (tabIndex) {
            case 0:
                // An empty dayChildren skips the click; otherwise dateList and dayChildren must
                // have the same groups, as both are read at groupPosition.
                if (dayChildren != null && dayChildren.size() != 0 && dateList != null) {
                    intent.putExtra("flag", 0);
                    intent.putExtra("date", ((Label) dateList.get(groupPosition)).getText());
                    // Each extra re-reads the same TaskItem at [groupPosition][childPosition], so
                    // childPosition must lie within that group's list.
                    intent.putExtra("title", ((TaskItem) ((ArrayList) dayChildren.get(groupPosition)).get(childPosition)).getName());
                    intent.putExtra("typename", ((TaskItem) ((ArrayList) dayChildren.get(groupPosition)).get(childPosition)).getTypeName());
                    intent.putExtra("isover", ((TaskItem) ((ArrayList) dayChildren.get(groupPosition)).get(childPosition)).isOver());
                    intent.putExtra("id", ((TaskItem) ((ArrayList) dayChildren.get(groupPosition)).get(childPosition)).getId());
                    startActivityForResult(intent, 4);

                }
                break;
            case 1:
                // typeNames gives the group's name and typeChildren its tasks, both read at
                // groupPosition.
                if (typeChildren != null && typeChildren.size() != 0 && typeNames != null) {
                    intent.putExtra("flag", 1);
                    intent.putExtra("typename", ((Tip) (typeNames).get(groupPosition)).getMessage());
                    intent.putExtra("title", ((TaskItem) ((ArrayList) typeChildren.get(groupPosition)).get(childPosition)).getName());
                    intent.putExtra("isover", ((TaskItem) ((ArrayList) typeChildren.get(groupPosition)).get(childPosition)).isOver());
                    String offset = ((TaskItem) ((ArrayList) typeChildren.get(groupPosition)).get(childPosition)).getDownDate();
                    intent.putExtra("id", ((TaskItem) ((ArrayList) typeChildren.get(groupPosition)).get(childPosition)).getId());
                    // The task date is computed only when dayTimeText shows a date. Otherwise a
                    // task_toast_marrydate toast is shown, and the activity still opens without a
                    // date extra.
                    if (!(dayTimeText.getText().toString()).equals("") && dayTimeText.getText().toString() != "") {
                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            // The task date is the wedding date minus getDownDate() days. An
                            // offset of 30 gives the date 30 days earlier, and a negative offset
                            // gives a later one. The offset must parse as an int.
                            Date downDate = simpleDateFormat1.parse(marryDateHolder.getTitle());
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(downDate);
                            calendar.add(Calendar.DATE, -Integer.parseInt(offset));
                            String day = simpleDateFormat1.format(calendar.getTime());
                            Log.d(simpleName, "downdate" + day);
                            intent.putExtra("date", day);
                        } catch (ParseException e) {
                            // A wedding date that fails to parse also leaves the date extra out,
                            // and the activity still opens.
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.task_toast_marrydate), Toast.LENGTH_SHORT).show();
                    }

                    startActivityForResult(intent, 4);

                }
                break;
            case 2:
                // doneDateList and doneChildren are indexed by the same groupPosition, so they
                // must stay in step.
                if (doneChildren != null) {
                    intent.putExtra("date", ((Label) doneDateList.get(groupPosition)).getText());
                    intent.putExtra("title", ((TaskItem) ((ArrayList) doneChildren.get(groupPosition)).get(childPosition)).getName());
                    intent.putExtra("typename", ((TaskItem) ((ArrayList) doneChildren.get(groupPosition)).get(childPosition)).getTypeName());
                    intent.putExtra("isover", ((TaskItem) ((ArrayList) doneChildren.get(groupPosition)).get(childPosition)).isOver());
                    intent.putExtra("id", ((TaskItem) ((ArrayList) doneChildren.get(groupPosition)).get(childPosition)).getId());
                    intent.putExtra("flag", 2);
                    startActivityForResult(intent, 4);

                }
                break;
        }
        // Returning false reports the click to the list view as not consumed.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // false leaves the list's own expanding and collapsing of groups in place.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each box sets tabIndex, checks itself and unchecks the others, shows only its
            // underline, then starts a new loader for its tab.
            case R.id.rb1:
                tabIndex = 0;
                dayCheckBox.setChecked(true);
                typeCheckBox.setChecked(false);
                doneCheckBox.setChecked(false);
                orderLine1.setVisibility(View.VISIBLE);
                orderLine2.setVisibility(View.INVISIBLE);
                orderLine3.setVisibility(View.INVISIBLE);
                loadDayTask = new TaskDatesTask(this);
                Log.d(simpleName,"ss1");
                // An empty HashMap array is passed as the task's varargs parameters.
                loadDayTask.execute(new HashMap[0]);
                // dayAdapter may still be null here, hence the check.
                if (dayAdapter != null) {
                    dayAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.rb2:
                tabIndex = 1;
                dayCheckBox.setChecked(false);
                typeCheckBox.setChecked(true);
                doneCheckBox.setChecked(false);
                orderLine1.setVisibility(View.INVISIBLE);
                orderLine2.setVisibility(View.VISIBLE);
                orderLine3.setVisibility(View.INVISIBLE);
                Log.d(simpleName,"ss2");
                loadTypeTask = new TaskLoader(this);
                loadTypeTask.execute();
                if (typeAdapter != null) {
                    typeAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.rb3:
                tabIndex = 2;
                dayCheckBox.setChecked(false);
                typeCheckBox.setChecked(false);
                doneCheckBox.setChecked(true);
                Log.d(simpleName,"ss3");
                orderLine1.setVisibility(View.INVISIBLE);
                orderLine2.setVisibility(View.INVISIBLE);
                orderLine3.setVisibility(View.VISIBLE);
                // Unlike the other two tabs, no adapter is notified here.
                loadDoneTask = new CompleteTasksTask(this);
                loadDoneTask.execute();
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void refreshData() {
        // Only logs; this screen reloads through its tabs and onActivityResult.
        Log.d(simpleName, "任务");

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the detail screen with result code 4 resets the boxes and underlines
        // to the day view and reloads it; tabIndex itself is not changed here.
        if (requestCode == 4 && resultCode == 4) {

            dayCheckBox.setChecked(true);
            typeCheckBox.setChecked(false);
            doneCheckBox.setChecked(false);
            orderLine1.setVisibility(View.VISIBLE);
            orderLine2.setVisibility(View.INVISIBLE);
            orderLine3.setVisibility(View.INVISIBLE);

            Log.d(simpleName, "result");
            loadDayTask = new TaskDatesTask(this);
            loadDayTask.execute(new HashMap[0]);
        }
    }

}

/*
 * Builds its whole view in code: onCreateView makes the title row, the weekday row and 42 cell
 * TextViews kept in dayCells, then calls refreshView, which setMonth runs again whenever the month
 * or year changes. Each day cell carries its Date as its tag, and the shared click and long-click
 * listeners read that tag, so cells outside the month, tagged null, do nothing.
 */
package com.cyralin.youga.marrysecretary.candlerviews;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A month calendar: a title with buttons to the previous and next month, the weekday names and
 * a grid of six weeks (Sunday first) whose cells hold the days of the month. A click or long
 * click on a day goes to the {@link CaldroidListener}, and so does each change of month.
 * Arguments: "month" (1-12) and "year"; both default to today's.
 */
public class CaldroidFragment extends Fragment {
	public static final String MONTH = "month";
	public static final String YEAR = "year";

	private static final int WEEKS = 6;
	private static final int TODAY_COLOR = 0xFFFF3D7F;
	private static final int DAY_COLOR = 0xFF333333;

	/** month shown, 1-12; -1 until set by the arguments or moveToDate */
	private int month = -1;
	private int year = -1;
	private CaldroidListener caldroidListener;

	private LinearLayout calendarView;
	private TextView monthTitleView;
	/**
	 * Filled row by row in onCreateView at index week * 7 + weekday, with Sunday at 0.
	 */
	private final TextView[] dayCells = new TextView[WEEKS * 7];

	public CaldroidFragment() {
	}

	public void setCaldroidListener(CaldroidListener caldroidListener) {
		this.caldroidListener = caldroidListener;
	}

	/** the calendar's root view, null while the fragment has no view */
	public View getCalendarView() {
		return calendarView;
	}

	/** shows the month holding date */
	public void moveToDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar.MONTH is zero-based, hence the + 1 to fit the 1-12 field; if called before
		// onCreate, the fields are already set and the arguments are ignored.
		setMonth(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
	}

	private void prevMonth() {
		// Month 1 of year Y steps back to month 12 of Y - 1; nextMonth mirrors this at month 12.
		if (month == 1) {
			setMonth(12, year - 1);
		} else {
			setMonth(month - 1, year);
		}
	}

	private void nextMonth() {
		if (month == 12) {
			setMonth(1, year + 1);
		} else {
			setMonth(month + 1, year);
		}
	}

	private void setMonth(int newMonth, int newYear) {
		// Setting the month already shown does nothing, and onMonthChanged does not fire.
		if (newMonth == month && newYear == year) {
			return;
		}
		month = newMonth;
		year = newYear;
		// Without a view only the fields change, and the listener is still told; onCreateView
		// draws the month later.
		if (calendarView != null) {
			refreshView();
		}
		if (caldroidListener != null) {
			caldroidListener.onMonthChanged(month, year);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// month is still -1 only when moveToDate has not run; a missing argument falls back to
		// today's month or year.
		if (month == -1) {
			Calendar today = Calendar.getInstance();
			Bundle args = getArguments();
			month = args != null ? args.getInt(MONTH, today.get(Calendar.MONTH) + 1) : today.get(Calendar.MONTH) + 1;
			year = args != null ? args.getInt(YEAR, today.get(Calendar.YEAR)) : today.get(Calendar.YEAR);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		// 40 dp converted to pixels for the screen density, for example 120 px at density 3.0.
		int cellHeight = dp(context, 40);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// title row: < month year >
		LinearLayout titleRow = new LinearLayout(context);
		titleRow.setOrientation(LinearLayout.HORIZONTAL);
		titleRow.setGravity(Gravity.CENTER_VERTICAL);
		Button leftArrow = new Button(context);
		leftArrow.setText("<");
		leftArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prevMonth();
			}
		});
		monthTitleView = new TextView(context);
		monthTitleView.setGravity(Gravity.CENTER);
		monthTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		monthTitleView.setTextColor(DAY_COLOR);
		Button rightArrow = new Button(context);
		rightArrow.setText(">");
		rightArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextMonth();
			}
		});
		titleRow.addView(leftArrow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		titleRow.addView(monthTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		titleRow.addView(rightArrow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(titleRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// weekday names, Sunday first
		String[] weekdays = new DateFormatSymbols().getShortWeekdays();
		LinearLayout weekdayRow = new LinearLayout(context);
		weekdayRow.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < 7; i++) {
			TextView name = new TextView(context);
			name.setGravity(Gravity.CENTER);
			// getShortWeekdays is indexed by Calendar constants with SUNDAY equal to 1, so indices
			// 1 to 7 give Sunday to Saturday and entry 0 is skipped.
			name.setText(weekdays[Calendar.SUNDAY + i]);
			name.setTextColor(Color.GRAY);
			weekdayRow.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		root.addView(weekdayRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// the day cells; each one's tag is its Date (null when outside the month)
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both listeners act only on tagged cells while a listener is set; a long click on
				// an empty cell returns false, so it is not consumed.
				if (v.getTag() != null && caldroidListener != null) {
					caldroidListener.onDateSelected((Date) v.getTag(), v);
				}
			}
		};
		View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (v.getTag() != null && caldroidListener != null) {
					caldroidListener.onDateLongClicked((Date) v.getTag(), v);
					return true;
				}
				return false;
			}
		};
		for (int week = 0; week < WEEKS; week++) {
			LinearLayout weekRow = new LinearLayout(context);
			weekRow.setOrientation(LinearLayout.HORIZONTAL);
			for (int day = 0; day < 7; day++) {
				TextView cell = new TextView(context);
				cell.setGravity(Gravity.CENTER);
				cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				cell.setOnClickListener(clickListener);
				cell.setOnLongClickListener(longClickListener);
				weekRow.addView(cell, new LinearLayout.LayoutParams(0, cellHeight, 1));
				dayCells[week * 7 + day] = cell;
			}
			root.addView(weekRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		// Set before refreshView so that later setMonth calls know there is a view to update.
		calendarView = root;
		refreshView();
		if (caldroidListener != null) {
			// Fires only after the cells are filled, so the listener already sees the first month.
			caldroidListener.onViewCreated();
		}
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared so that setMonth stops refreshing the cells of a destroyed view; the next
		// onCreateView builds new ones.
		calendarView = null;
	}

	/** writes the title and the days of the month shown into the cells */
	private void refreshView() {
		Calendar calendar = Calendar.getInstance();
		// clear drops the current time of day, so each cell's Date is midnight of its day in the
		// default time zone.
		calendar.clear();
		calendar.set(year, month - 1, 1);
		monthTitleView.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(calendar.getTime()));

		// Counts the blank cells before day 1: a month starting on a Wednesday (DAY_OF_WEEK 4)
		// gives (4 - 1 + 7) % 7 = 3, so cell 3 shows 1.
		int offset = (calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + 7) % 7;
		int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		Calendar today = Calendar.getInstance();
		boolean thisMonth = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month - 1;
		for (int i = 0; i < dayCells.length; i++) {
			TextView cell = dayCells[i];
			// Six weeks fit any month: a 31-day month with offset 6 puts its last day in cell 36
			// of 0 to 41.
			int day = i - offset + 1;
			if (day >= 1 && day <= daysInMonth) {
				calendar.set(Calendar.DAY_OF_MONTH, day);
				cell.setText(String.valueOf(day));
				// getTime returns a new Date on each call, so each cell keeps its own Date
				// although calendar is reused.
				cell.setTag(calendar.getTime());
				// Today's number gets TODAY_COLOR only when the month and year shown are today's.
				cell.setTextColor(thisMonth && today.get(Calendar.DAY_OF_MONTH) == day ? TODAY_COLOR : DAY_COLOR);
				cell.setClickable(true);
				cell.setLongClickable(true);
			} else {
				cell.setText("");
				cell.setTag(null);
				// Cells outside the month are emptied and made unclickable, so a cell reused from
				// the previous month loses its old day.
				cell.setClickable(false);
				cell.setLongClickable(false);
			}
		}
	}

	private static int dp(Context context, int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}
}

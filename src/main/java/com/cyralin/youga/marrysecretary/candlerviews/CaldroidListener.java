package com.cyralin.youga.marrysecretary.candlerviews;

import android.view.View;

import java.util.Date;

/**
 * Told by a {@link CaldroidFragment} about its calendar: a day clicked or long clicked, the
 * month shown changed, the views created.
 */
public abstract class CaldroidListener {

	/** a day cell was clicked */
	public abstract void onDateSelected(Date date, View view);

	/** a day cell was long clicked */
	public void onDateLongClicked(Date date, View view) {
	}

	/** the calendar now shows this month (1-12) of this year */
	public void onMonthChanged(int month, int year) {
	}

	/** the calendar's views exist (getCalendarView() is not null any more) */
	public void onViewCreated() {
	}
}

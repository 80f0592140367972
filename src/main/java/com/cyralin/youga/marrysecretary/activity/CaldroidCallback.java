/*
 * Reacts to calendar events by showing short toasts on the owning HandlerPhotoActivitky. Selected
 * and long-clicked dates are formatted through the activity's dateFormat. The view-created toast
 * appears only when the activity's calendarFragment reports a calendar view.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.view.View;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.candlerviews.CaldroidListener;

import java.util.Date;

class CaldroidCallback extends CaldroidListener {
	final HandlerPhotoActivitky activity;

	CaldroidCallback(HandlerPhotoActivitky activity) {
		this.activity = activity;
	}

	@Override
	public void onViewCreated() {
		if (activity.calendarFragment.getCalendarView() != null) {
			Toast.makeText(activity.getApplicationContext(),
					"Caldroid view is created", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onMonthChanged(int month, int year) {
		// The superclass handler runs first; the month and year are then shown exactly as they
		// were passed in.
		super.onMonthChanged(month, year);
		String text = "month: " + month + " year: " + year;
		Toast.makeText(activity.getApplicationContext(), text,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDateSelected(Date date, View view) {
		Toast.makeText(activity.getApplicationContext(),
				activity.dateFormat.format(date), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDateLongClicked(Date date, View view) {
		Toast.makeText(activity.getApplicationContext(),
				"Long click " + activity.dateFormat.format(date),
				Toast.LENGTH_SHORT).show();
	}
}

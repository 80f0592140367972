/*
 * Keeps the activity's selectedDate as a zero-padded year-month-day string that follows the date
 * picker.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.widget.DatePicker;

class DateChangeListener implements DatePicker.OnDateChangedListener{
	final InformationTaskActivity activity;
	
	DateChangeListener(InformationTaskActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is zero-based, so 1 is added before padding; month index 8 and day 3 give
		// the segments 09 and 03.
		activity.selectedDate = new StringBuilder()
				.append(year)
				.append("-")
				.append((monthOfYear + 1) < 10 ? "0"
						+ (monthOfYear + 1) : (monthOfYear + 1))
				.append("-")
				.append((dayOfMonth < 10) ? "0" + dayOfMonth
						: dayOfMonth).toString();
	}
}

/*
 * Confirm button of the date dialog. It has computeDayDiff on the activity rate selectedDate,
 * refuses a negative dateDiff with a toast while the dialog stays open, and otherwise copies the
 * date into timeText and closes the dialog.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;

class DateConfirmClickListener implements View.OnClickListener{
	final InformationTaskActivity activity;
	private final Dialog dialog;
	
	DateConfirmClickListener(InformationTaskActivity activity,Dialog dialog){
		this.activity=activity;
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		// 计算传入的时间与当前时间的差
		activity.computeDayDiff(activity.selectedDate);
		// This relies on computeDayDiff having stored its result in dateDiff before the check
		// reads it.
		if (activity.dateDiff < 0) {
			Toast.makeText(
					activity,
					activity.getResources()
							.getString(
									R.string.task_toast_small),
					Toast.LENGTH_SHORT).show();// 不能低于最低时间
		} else {
			activity.timeText.setText(activity.selectedDate);
			dialog.dismiss();
		}
	}
}

/*
 * Applies a choice from the task type dialog. which indexes the activity's parallel lists: items
 * gives the toast title, optionList the shown name, and entries the id placed in dialogIdText,
 * which the add and edit tasks send as type.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

class TypeSelectListener implements DialogInterface.OnClickListener{
	final InformationTaskActivity activity;

	TypeSelectListener(InformationTaskActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 任务类型选择处理
		Toast.makeText(activity, activity.items.get(which).getTitle(),
				Toast.LENGTH_SHORT).show();
		activity.typeText.setText(activity.optionList.get(which).toString());//获得选中的项
		activity.dialogIdText.setText(String.valueOf(activity.entries.get(which)));
		Log.d(activity.TAG, activity.dialogIdText.getText().toString()+"dialogid");
	}
}

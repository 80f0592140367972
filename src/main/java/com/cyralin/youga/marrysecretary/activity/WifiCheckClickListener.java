/*
 * Dialog button handler that starts a ReadTaskAsyncTask, stored in readTask, only when NetworkUtil
 * reports a network type other than -1. With type -1 it shows task_toast_wifi instead. Both paths
 * dismiss the dialog.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;

class WifiCheckClickListener implements DialogInterface.OnClickListener{
	final InformationTaskActivity activity;

	WifiCheckClickListener(InformationTaskActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (NetworkUtil.getNetworkType(activity) == -1) {
			Toast.makeText(
					activity,
					activity.getResources()
							.getString(R.string.task_toast_wifi),
					Toast.LENGTH_SHORT).show();
			dialog.dismiss();
		} else {
			activity.readTask = new ReadTaskAsyncTask(activity);
			activity.readTask.execute();
			dialog.dismiss();
		}
	}
}

/*
 * Turns messages posted to TaskFragment's handler into short toasts built from the owner's
 * activity and resources, so the owner must be attached when one arrives.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;

class TaskToastHandler extends Handler {

	final TaskFragment owner;

	TaskToastHandler(TaskFragment owner) {
		this.owner = owner;
	}

	/**
	 * 覆写这个方法，接收并处理消息。
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// what 1 shows the task_toast_wifi string, 2 the task_toast_nocontext string, and any
		// other value does nothing.
		switch (msg.what) {
		case 1:
			Toast.makeText(owner.getActivity(),
					owner.getResources().getString(R.string.task_toast_wifi),
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(
					owner.getActivity(),
					owner.getResources()
							.getString(R.string.task_toast_nocontext),
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}

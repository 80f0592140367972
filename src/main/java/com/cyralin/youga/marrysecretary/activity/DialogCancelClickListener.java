/*
 * Cancel handler for the activity's dialogs: it dismisses the dialog given at construction without
 * changing any activity field.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener{
	final InformationTaskActivity activity;
	private final Dialog dialog;
	
	DialogCancelClickListener(InformationTaskActivity activity,Dialog dialog){
		this.activity=activity;
		this.dialog=dialog;
	}
	
	//dialog消失
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

/*
 * Click listener that sends the message test activity back through NavigationUtil.goBack, passing
 * the activity's finishArrow view together with the activity.
 */
package com.cyralin.youga.marrysecretary;

import android.view.View;

import com.cyralin.youga.marrysecretary.util.NavigationUtil;

class MessageTestClickListener implements View.OnClickListener{
	final MessageTestActivity activity;
	MessageTestClickListener(MessageTestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		NavigationUtil.goBack(activity.finishArrow, activity);		
	}

}

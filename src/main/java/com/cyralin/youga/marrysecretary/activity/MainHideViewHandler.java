/*
 * Hides MainActivity's message icon on every message, whatever its what or arguments. INVISIBLE
 * keeps the icon's layout space, so neighbouring views do not shift.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MainHideViewHandler extends Handler {
	final MainActivity activity;

	MainHideViewHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)

	{
		activity.messageIcon.setVisibility(View.INVISIBLE);
	}
}

/*
 * Handles taps on the mine tab. A logged-out user is sent to LoginActivity, and MainActivity is
 * finished so back does not return to it. A logged-in user is switched straight to page 3 without
 * a scroll animation, and the other three tab buttons are unchecked.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.view.View;

import com.cyralin.youga.marrysecretary.util.AppPrefs;

class MineTabClickListener implements View.OnClickListener {
	final MainActivity activity;

	MineTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 跳转到登录界面
		if (!AppPrefs.isLoggedIn(activity)) {
			Intent intent = new Intent();
			intent.setClass(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
		// 跳转到我的界面
		else {
			MainActivity.currentIndex = 3;
			MainActivity.viewPager.setCurrentItem(3, false);
			activity.saleButton.setChecked(false);
			activity.taskButton.setChecked(false);
			activity.orderButton.setChecked(false);
		}
	}
}

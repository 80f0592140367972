/*
 * Handles the order tab. Without a login, it starts the login screen and finishes the main screen.
 * With a login, it shows pager page 0, resets SaleFragment.sFlag and unchecks the other three tab
 * buttons.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.view.View;

import com.cyralin.youga.marrysecretary.fragment.SaleFragment;
import com.cyralin.youga.marrysecretary.util.AppPrefs;

class OrderTabClickListener implements View.OnClickListener {
	final MainActivity activity;

	OrderTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		// 跳转登录社界面
		if (!AppPrefs.isLoggedIn(activity)) {
			Intent intent = new Intent();
			intent.setClass(activity, LoginActivity.class);
			activity.startActivity(intent);
			// The main screen is finished here, so pressing back on the login screen does not
			// return to it.
			activity.finish();
		}
		// 跳转到到销售机会界面
		else {
			MainActivity.currentIndex = 0;
			SaleFragment.sFlag = false;
			MainActivity.viewPager.setCurrentItem(0, false);
			activity.saleButton.setChecked(false);
			activity.taskButton.setChecked(false);
			activity.mineButton.setChecked(false);
		}
	}
}

/*
 * Switches the shared static pager to page 1 without animation and unchecks the order, task and
 * mine buttons. No login check is made, unlike the order tab.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.view.View;

/** The coupons tab: browsing coupons needs no login (claiming one asks for it). */
class CouponTabClickListener implements View.OnClickListener {
	final MainActivity activity;

	CouponTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// This static index is shared with the other tab listeners.
		MainActivity.currentIndex = 1;
		MainActivity.viewPager.setCurrentItem(1, false);
		activity.orderButton.setChecked(false);
		activity.taskButton.setChecked(false);
		activity.mineButton.setChecked(false);
	}
}

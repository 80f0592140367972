/*
 * Keeps MainActivity's four tab buttons in step with the ViewPager. When a page is selected, its
 * index goes into the static MainActivity.currentIndex and exactly one button stays checked: 0
 * order, 1 sale, 2 task, 3 mine. The scroll callbacks are required by the interface and left
 * empty.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
	final MainActivity activity;

	MainPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Each case checks one button and clears the other three; selecting page 2 checks
		// taskButton and unchecks order, sale and mine. Any index outside 0 to 3 changes nothing.
		switch (arg0) {
		case 0:
			MainActivity.currentIndex = 0;
			activity.orderButton.setChecked(true);
			activity.saleButton.setChecked(false);
			activity.taskButton.setChecked(false);
			activity.mineButton.setChecked(false);
			break;
		case 1:
			MainActivity.currentIndex = 1;
			activity.saleButton.setChecked(true);
			activity.orderButton.setChecked(false);
			activity.taskButton.setChecked(false);
			activity.mineButton.setChecked(false);
			break;
		case 2:
			MainActivity.currentIndex = 2;
			activity.taskButton.setChecked(true);
			activity.orderButton.setChecked(false);
			activity.saleButton.setChecked(false);
			activity.mineButton.setChecked(false);
			break;
		case 3:
			MainActivity.currentIndex = 3;
			activity.mineButton.setChecked(true);
			activity.orderButton.setChecked(false);
			activity.saleButton.setChecked(false);
			activity.taskButton.setChecked(false);

			break;
		}
	}
}

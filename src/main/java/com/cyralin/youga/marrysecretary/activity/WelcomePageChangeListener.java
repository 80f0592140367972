/*
 * Keeps the four dots of WelcomeActivity in step with the guide pager; only page selection is
 * acted on, and the scroll callbacks are left empty.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.cyralin.youga.marrysecretary.R;

/** Marks the dot of the guide page shown. */
class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
	final WelcomeActivity activity;

	WelcomePageChangeListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Every dot is reset on each change, so the previous page needs no tracking; a position
		// past 3 would leave all four dots normal.
		ImageView[] dots = {activity.dotFirst, activity.dotSecond, activity.dotThird, activity.dotFourth};
		for (int i = 0; i < dots.length; i++) {
			dots[i].setImageResource(i == position ? R.drawable.dot_focused : R.drawable.dot_normal);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

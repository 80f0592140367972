/*
 * Feeds the guide pager of WelcomeActivity with picture fragments, one for each entry of its
 * guideImages array.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyralin.youga.marrysecretary.fragment.ViewPagerPictureFragment;

/** One full-screen guide picture per page, in the order of the activity's guideImages. */
class WelcomePagerAdapter extends FragmentPagerAdapter {
	final WelcomeActivity activity;

	WelcomePagerAdapter(WelcomeActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter asks for a page only when it has not made it yet, so a new fragment
		// on each call is expected; position stays below getCount, the array's length.
		ViewPagerPictureFragment fragment = new ViewPagerPictureFragment();
		fragment.setPictureRes(activity.guideImages[position]);
		return fragment;
	}

	@Override
	public int getCount() {
		return activity.guideImages.length;
	}
}

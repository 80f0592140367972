/*
 * Builds the fragment for each page of a four-page pager, creating a new instance whenever the
 * pager asks for one.
 */
package com.cyralin.youga.marrysecretary.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyralin.youga.marrysecretary.fragment.MineFragment;
import com.cyralin.youga.marrysecretary.fragment.OrderFragment;
import com.cyralin.youga.marrysecretary.fragment.SaleFragment;
import com.cyralin.youga.marrysecretary.fragment.TaskFragment;

/** The pages of the main screen, in the order of its tabs: 0 order, 1 coupons, 2 task, 3 mine. */
public class MainViewPagerFragmentAdapter extends FragmentPagerAdapter {
	/**
	 * getCount returns this, so the pager never asks for a position outside 0 to 3, the cases
	 * getItem handles.
	 */
	private static final int PAGE_COUNT = 4;

	public MainViewPagerFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls getItem only for a page it has not created yet, so each call
		// returns a new fragment.
		switch (position) {
		case 0:
			return new OrderFragment();
		case 1:
			return new SaleFragment();
		case 2:
			return new TaskFragment();
		case 3:
			return new MineFragment();
		default:
			return null;
		}
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}
}

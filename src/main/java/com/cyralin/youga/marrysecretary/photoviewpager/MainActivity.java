package com.cyralin.youga.marrysecretary.photoviewpager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The photo slideshow: shows the photos whose urls come in the extra "image_list" in an endless
 * pager (ImagePagerAdapter) that moves on by itself, slowly (FixedSpeedScroller), every few
 * seconds. Each page sits in an OutlineContainer whose outline shows while the pages move.
 */
public class MainActivity extends Activity {
	/** time between two moves of the slideshow, the move itself included */
	private static final long SLIDE_INTERVAL = 6000L;

	List<String> imageUrls;
	SlidePager pager;
	private final Handler slideHandler = new Handler();
	private final Runnable slideRunnable = new Runnable() {
		@Override
		public void run() {
			pager.setCurrentItem(pager.getCurrentItem() + 1, true);
			slideHandler.postDelayed(this, SLIDE_INTERVAL);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		imageUrls = getIntent().getStringArrayListExtra("image_list");
		if (imageUrls == null) {
			imageUrls = new ArrayList<String>();
		}
		pager = new SlidePager(this);
		pager.setBackgroundColor(Color.BLACK);
		new FixedSpeedScroller(this).attachToPager(pager);
		setContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// the adapter repeats the photos endlessly, so it needs at least one
		if (!imageUrls.isEmpty()) {
			pager.setAdapter(new ImagePagerAdapter(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (imageUrls.size() > 1) {
			slideHandler.postDelayed(slideRunnable, SLIDE_INTERVAL);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		slideHandler.removeCallbacks(slideRunnable);
	}

	/**
	 * The pager: puts each page into an OutlineContainer, outlines the pages while they move,
	 * and keeps the page view of each photo (by its index in imageUrls) for the adapter.
	 */
	static class SlidePager extends ViewPager {
		private final Map<Integer, Object> items = new HashMap<Integer, Object>();

		SlidePager(Context context) {
			super(context);
			addOnPageChangeListener(new SimpleOnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int state) {
					if (state == SCROLL_STATE_IDLE) {
						for (int i = 0; i < getChildCount(); i++) {
							if (getChildAt(i) instanceof OutlineContainer) {
								((OutlineContainer) getChildAt(i)).start();
							}
						}
					}
				}
			});
		}

		/** the pager's child (the page's OutlineContainer) holding the view set up for this photo */
		View getItemView(int position) {
			Object object = items.get(position);
			if (object == null) {
				return null;
			}
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (getAdapter().isViewFromObject(child, object)) {
					return child;
				}
			}
			return null;
		}

		void setupItem(View view, int position) {
			items.put(position, view);
		}

		@Override
		public void addView(View child, int index, ViewGroup.LayoutParams params) {
			if (child instanceof OutlineContainer) {
				super.addView(child, index, params);
				return;
			}
			OutlineContainer container = new OutlineContainer(getContext());
			container.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			super.addView(container, index, params);
		}

		@Override
		protected void onPageScrolled(int position, float offset, int offsetPixels) {
			super.onPageScrolled(position, offset, offsetPixels);
			if (offset > 0) {
				for (int i = 0; i < getChildCount(); i++) {
					if (getChildAt(i) instanceof OutlineContainer) {
						OutlineContainer container = (OutlineContainer) getChildAt(i);
						container.stop();
						container.setOutlineAlpha(1f);
					}
				}
			}
		}
	}
}

/*
 * Feeds an effectively endless pager from activity.imageUrls. getCount reports Integer.MAX_VALUE
 * and every position wraps modulo the URL count, so swiping keeps cycling through the images. Each
 * page is a new ImageView that Universal Image Loader fills asynchronously, with memory and disk
 * caching and RGB_565 bitmaps. The page is then registered with activity.pager.setupItem under its
 * wrapped index. An empty URL list makes the modulo throw ArithmeticException.
 */
package com.cyralin.youga.marrysecretary.photoviewpager;

import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

class ImagePagerAdapter extends PagerAdapter {
	final MainActivity activity;
	ImagePagerAdapter(MainActivity mainActivity) {
		
		this.activity = mainActivity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Position 7 with 3 URLs wraps to index 1, and the view removed is the one
		// activity.pager.getItemView returns for index 1.
		int offsetPosition = position % activity.imageUrls.size();
		container.removeView(activity.pager.getItemView(offsetPosition));
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int offsetPosition = position % activity.imageUrls.size();

		ImageView view = new ImageView(activity);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		ImageLoader.getInstance().displayImage(activity.imageUrls.get(offsetPosition), view, options);
		
		// The page is added at full width and height before setupItem runs, so the pager sees it
		// already attached.
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		activity.pager.setupItem(view, offsetPosition);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// A page wrapped in an OutlineContainer matches by its first child, which is the ImageView
		// that instantiateItem returned.
		if (view instanceof OutlineContainer) {
			return ((OutlineContainer) view).getChildAt(0) == obj;
		} else {
			return view == obj;
		}
	}

	@Override
	public Parcelable saveState() {
		return super.saveState();
	}

}

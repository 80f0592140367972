/*
 * Binds a list of image URL strings: each row's item_photo view gets its picture from the shared
 * Universal Image Loader, and getItem returns the URL itself.
 */
package com.cyralin.youga.marrysecretary.adapter;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyralin.youga.marrysecretary.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Rows of the photo list (item_photo): one picture per row, loaded from its URL with UIL.
 */
public class PhotoAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> urls;

	public PhotoAdapter(Context context, ArrayList<String> urls, Application application) {
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled but no holder is kept, so the ImageView is looked up on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false);
		}
		ImageView photo = (ImageView) convertView.findViewById(R.id.iv_photo);
		// The same options as the coupon and order adapters: a drawable while loading and another
		// on failure, both caches, and RGB_565 pixels.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.sale_loadfail)
				.showImageOnFail(R.drawable.small_fail)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// The loader must already be initialised, which MyApplication.onCreate does.
		ImageLoader.getInstance().displayImage(urls.get(position), photo, options);
		return convertView;
	}
}

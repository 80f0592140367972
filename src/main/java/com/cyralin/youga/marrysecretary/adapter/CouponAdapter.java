/*
 * Binds UserCoupon rows to a list. getView inflates item_lv_coupon only when there is no row to
 * recycle, keeps its four views in a CouponViewHolder stored as the row's tag, and then fills them
 * from the coupon at that position. The image is fetched asynchronously by the shared Universal
 * Image Loader instance.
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
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.model.UserCoupon;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Shows the user's coupons (MyCouponActivity): image, title, validity and status.
 */
public class CouponAdapter extends BaseAdapter {
	/**
	 * Kept by reference, so the caller changes this list and then calls notifyDataSetChanged.
	 */
	private ArrayList<UserCoupon> items;
	private Context context;

	public CouponAdapter(ArrayList<UserCoupon> items, Context context, Application application) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		CouponViewHolder holder;
		// A null convertView means no row can be recycled, so the layout is inflated against the
		// parent without being attached to it, and its views are looked up once.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_coupon, viewGroup, false);
			holder = new CouponViewHolder();
			holder.photo = (ImageView) convertView.findViewById(R.id.iv_coupon_photo);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_coupon_title);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_coupon_date);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_coupon_status);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}
		UserCoupon coupon = items.get(i);
		// Rebuilt for every row: one drawable shows while loading and another on failure, both
		// caches are on, and RGB_565 uses half the memory per pixel of ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.sale_loadfail)
				.showImageOnFail(R.drawable.small_fail)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		ImageLoader.getInstance().displayImage(coupon.getImageUrl(), holder.photo, options);
		holder.titleText.setText(coupon.getTitle());
		// The line joins coupon_time, the start time, coupon_to and the end time; a null time
		// would appear as the text null.
		holder.dateText.setText(context.getResources().getString(R.string.coupon_time) + coupon.getStartTime()
				+ context.getResources().getString(R.string.coupon_to) + coupon.getEndTime());
		holder.statusText.setText(coupon.getStatus());
		return convertView;
	}

	static class CouponViewHolder {
		ImageView photo;
		TextView titleText;
		TextView dateText;
		TextView statusText;
	}
}

/*
 * Binds WeddingInfo orders to item_order_list rows. Each row keeps its photo and three texts in an
 * OrderViewHolder tag, and getView fills them for the position, with the photo fetched by the
 * shared Universal Image Loader.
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
import com.cyralin.youga.marrysecretary.model.WeddingInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Rows of the order list (myorderlist). OrderListLoadTask builds each WeddingInfo from
 * (orderid, imgsrc, orderstatus, name, price, ...), so its title is the picture, its image the
 * status, its address the name and its phone the price.
 */
public class OrderListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference, so the caller changes this list and then calls notifyDataSetChanged.
	 */
	private ArrayList<WeddingInfo> orders;

	public OrderListAdapter(Context context, ArrayList<WeddingInfo> orders, Application application) {
		this.context = context;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int i) {
		return orders.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		OrderViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent. The views are found once and kept in the holder, which
			// later binds of the row reuse through the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list, null);
			holder = new OrderViewHolder();
			holder.photo = (ImageView) convertView.findViewById(R.id.iv_order_photo);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_order_name);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_order_status);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_order_price);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		WeddingInfo order = orders.get(i);
		// Sets drawables for loading and for failure, caching in memory and on disk, and RGB_565
		// decoding, built again for each row bound.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.sale_loadfail)
				.showImageOnFail(R.drawable.small_fail)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		ImageLoader.getInstance().displayImage(order.getTitle(), holder.photo, options);
		// The texts are set on every bind, so a recycled row never keeps another order's values.
		holder.nameText.setText(order.getAddress());
		holder.statusText.setText(order.getImage());
		holder.priceText.setText(order.getPhone());
		return convertView;
	}

	static class OrderViewHolder {
		ImageView photo;
		TextView nameText;
		TextView statusText;
		TextView priceText;
	}
}

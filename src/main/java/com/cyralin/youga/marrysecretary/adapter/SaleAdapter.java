/*
 * Lists sale products held in a raw ArrayList, each row showing a remotely loaded image, a title
 * and a validity period. getView casts every item to Product, so the list must hold only Product
 * objects. Row views are recycled through a SaleViewHolder tag, while the holder's view references
 * are looked up again on every bind.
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
import com.cyralin.youga.marrysecretary.model.Product;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SaleAdapter extends BaseAdapter{
	private Context context;
	private ArrayList items = new ArrayList();
	private Application application;
	public SaleAdapter(Context context,ArrayList items,Application application){

		this.context = context;
		this.items = items;
		this.application = application;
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {

		SaleViewHolder holder = null;
		if (convertView == null) {
			holder = new SaleViewHolder();
			convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_lv_sale, null);
			convertView.setTag(holder);
		}else {
			holder = (SaleViewHolder) convertView.getTag();
		}
		Product product = (Product) items.get(i);
		holder.photo = (ImageView)convertView.findViewById(R.id.iv_sale_photo);
		holder.titleText = (TextView)convertView.findViewById(R.id.tv_sale_title);
		holder.dateText = (TextView)convertView.findViewById(R.id.tv_sale_date);
		holder.endText = (TextView)convertView.findViewById(R.id.tv_sale_end);
		// Rebuilt on each bind: shows sale_loadfail while loading and small_fail on error, caches
		// in memory and on disk, and decodes as RGB_565 at two bytes per pixel instead of four.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.sale_loadfail)
				.showImageOnFail(R.drawable.small_fail)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// Uses the library's shared ImageLoader instance, which must already have been initialised
		// before the first row is bound.
		ImageLoader.getInstance().displayImage(product.getImage(), holder.photo, options);
		holder.titleText.setText(product.getTitle());
		// date is the start time and area the end time (see SaleCouponTask).
		holder.dateText.setText("有效期：" + product.getDate());
		holder.endText.setText("至"+product.getArea());

		convertView.setTag(holder);
		return convertView;
	}

}

/*
 * Feeds a share grid with five fixed cells, pairing each drawable in icons with the label at the
 * same index in the array built in getView. The cell count comes from icons alone, so both arrays
 * must keep the same length and order. Cells are recycled through a ShareViewHolder tag.
 */
package com.cyralin.youga.marrysecretary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;

public class ShareGridAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Order here is the cell order, and getItem returns these drawable resource ids.
	 */
	private int[] icons = new int[] {
			R.drawable.share_weixin,
			R.drawable.share_qq,
			R.drawable.share_weixin_people,
			R.drawable.share_weibo,
			R.drawable.short_message_nor };
	private LayoutInflater inflater;
	public ShareGridAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		return icons[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Resolved from resources on every bind. Both arrays hold five entries, so adding an icon
		// without a label here would throw ArrayIndexOutOfBoundsException at the new position.
		String [] strings = new String[] {
				context.getResources().getString(R.string.share_weixin),
				context.getResources().getString(R.string.share_qq),
				context.getResources().getString(R.string.share_people),
				context.getResources().getString(R.string.share_qq_people),
				context.getResources().getString(R.string.share_message)
		};
		ShareViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_share_youmeng, null);
			holder = new ShareViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.share_image);
			holder.label = (TextView) convertView.findViewById(R.id.share_text);
			convertView.setTag(holder);
		} else {
			holder = (ShareViewHolder) convertView.getTag();
		}
		holder.icon.setImageResource(icons[position]);
		holder.label.setText(strings[position]);
		return convertView;
	}

}

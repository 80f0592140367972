/*
 * Turns each entry of activity.dressItems into an order_dress_item row that shows its name and
 * number. A row is inflated only when no recycled view is offered; recycled rows bring back their
 * DressViewHolder through the view tag.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;

/**
 * Backs the dress list with activity.dressItems. The list is read live on every call, so new
 * entries appear after notifyDataSetChanged.
 */
class DressAdapter extends BaseAdapter {

    final OrderInformationActivity activity;

    DressAdapter(OrderInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.dressItems.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.dressItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DressViewHolder holder = null;
        // A null convertView means there is no row to reuse, so a new holder and row are made and
        // linked through the tag.
        if (convertView == null) {
            holder = new DressViewHolder(activity);
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_dress_item, null);
            convertView.setTag(holder);
        }else {
            holder = (DressViewHolder) convertView.getTag();
        }
        // The holder's views are looked up again on every call, so a reused row always points at
        // its own TextViews.
        holder.nameView = (TextView) convertView.findViewById(R.id.order_dress_name);
        holder.numberView = (TextView) convertView.findViewById(R.id.order_dress_num);

        holder.nameView.setText(activity.dressItems.get(position).getName());
        holder.numberView.setText(activity.dressItems.get(position).getNumber());
        // Sets the same holder again; a new row already got it when it was inflated.
        convertView.setTag(holder);
        return convertView;
    }
}

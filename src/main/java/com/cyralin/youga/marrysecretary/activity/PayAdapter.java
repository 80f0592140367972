/*
 * Feeds activity.payItems into order_pay_item rows, one per PayItem, reading the list live on each
 * call so new entries show after notifyDataSetChanged. getView reuses a recycled row and its
 * PayViewHolder from the row tag, or inflates a new row, then fills its three text views.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;

/**
 * Backs the payment list with activity.payItems, the PayItem entries built from "payfors". Each
 * row shows a detail, a date and an amount.
 */
class PayAdapter extends BaseAdapter {

    final OrderInformationActivity activity;

    PayAdapter(OrderInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.payItems.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.payItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayViewHolder holder = null;
        // A null convertView means nothing to reuse, so a new holder and row are made and linked
        // through the tag.
        if (convertView == null) {
            holder = new PayViewHolder(activity);
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_pay_item, null);
            convertView.setTag(holder);
        }else {
            holder = (PayViewHolder) convertView.getTag();
        }
        // The views are looked up again on every call, so a reused row always points at its own
        // TextViews.
        holder.detailView = (TextView) convertView.findViewById(R.id.order_pay_detail);
        holder.dateView = (TextView) convertView.findViewById(R.id.order_pay_date);
        holder.moneyView = (TextView) convertView.findViewById(R.id.order_pay_money);
        // A field whose text is "null" shows as empty; a PayItem with date "null" leaves the date
        // cell blank while its detail and money still show.
        if (activity.payItems.get(position).getDetail().equals("null")){
            holder.detailView.setText("");
        }else{
            holder.detailView.setText(activity.payItems.get(position).getDetail());
        }
        if (activity.payItems.get(position).getDate().equals("null")){
            holder.dateView.setText("");
        }else{
            holder.dateView.setText(activity.payItems.get(position).getDate());
        }
        if (activity.payItems.get(position).getMoney().equals("null")){
            holder.moneyView.setText("");
        }else{
            holder.moneyView.setText(activity.payItems.get(position).getMoney());
        }

        // Sets the same holder again; a new row already got it when it was inflated.
        convertView.setTag(holder);
        return convertView;
    }
}

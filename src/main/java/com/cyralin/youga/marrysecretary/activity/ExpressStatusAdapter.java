/*
 * Fills a status list for QueryExpressActivity with one row per entry of its expressStatuses
 * array. The array is read on each call, so the count follows its current length. The first row is
 * drawn in the highlight color with the start marker, and every later row in gray with the middle
 * marker.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;

final class ExpressStatusAdapter extends BaseAdapter
{

    ExpressStatusAdapter(QueryExpressActivity activity)
    {
        super();
        this.activity = activity;
    }

    public int getCount()
    {
        return activity.expressStatuses.length;
    }

    public Object getItem(int i)
    {
        return null;
    }

    public long getItemId(int i)
    {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row is reused as is. Inflating with a null parent means the parent's layout
        // params are not applied to the new row.
        if (convertView == null)
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_express_listview, null);
        ImageView startMarker = (ImageView)convertView.findViewById(R.id.iv_item_express_start);
        ImageView midMarker = (ImageView)convertView.findViewById(R.id.iv_item_express_mid);
        TextView statusText = (TextView)convertView.findViewById(R.id.tv_item_express_statu);
        TextView dateText = (TextView)convertView.findViewById(R.id.tv_item_express_date);
        // Both branches set both colors and both markers because a recycled row keeps the look of
        // whichever row it showed before.
        if (position == 0)
        {
            statusText.setTextColor(activity.getResources().getColor(R.color.express_first_text_color));
            dateText.setTextColor(activity.getResources().getColor(R.color.express_first_text_color));
            startMarker.setVisibility(View.VISIBLE);
            midMarker.setVisibility(View.INVISIBLE);
        } else
        {
            statusText.setTextColor(activity.getResources().getColor(R.color.gray));
            dateText.setTextColor(activity.getResources().getColor(R.color.gray));
            midMarker.setVisibility(View.VISIBLE);
            startMarker.setVisibility(View.INVISIBLE);
        }
        statusText.setText(activity.expressStatuses[position]);
        return convertView;
    }

    final QueryExpressActivity activity;
}

package com.cyralin.youga.marrysecretary.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;

/**
 * One row per entry of the activity's expressStatuses array. getItem always returns null and
 * getItemId always returns 0, so callers cannot look rows up by item or id.
 */
final class ExpressStatusAdapter extends BaseAdapter
{

    ExpressStatusAdapter(QueryExpressActivity queryexpressactivity)
    {
        super();
        this.activity = queryexpressactivity;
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

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1 = view;
        if (view1 == null)
            view1 = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.item_express_listview, null);
        ImageView imageview = (ImageView)view1.findViewById(R.id.iv_item_express_start);
        ImageView imageview1 = (ImageView)view1.findViewById(R.id.iv_item_express_mid);
        TextView textview = (TextView)view1.findViewById(R.id.tv_item_express_statu);
        TextView textview1 = (TextView)view1.findViewById(R.id.tv_item_express_date);
        // Row 0 gets the highlight colour and the start marker, and every other row gets gray text
        // and the middle marker. Both branches set both images, because a recycled row keeps the
        // visibility it had at its previous position.
        if (i == 0)
        {
            textview.setTextColor(activity.getResources().getColor(R.color.express_first_text_color));
            textview1.setTextColor(activity.getResources().getColor(R.color.express_first_text_color));
            imageview.setVisibility(View.VISIBLE);
            imageview1.setVisibility(View.INVISIBLE);
        } else
        {
            textview.setTextColor(activity.getResources().getColor(R.color.gray));
            textview1.setTextColor(activity.getResources().getColor(R.color.gray));
            imageview1.setVisibility(View.VISIBLE);
            imageview.setVisibility(View.INVISIBLE);
        }
        textview.setText(activity.expressStatuses[i]);
        return view1;
    }

    final QueryExpressActivity activity;
}

/*
 * Opens the share screen for the current order, forwarding the actid and orderkey string extras
 * from the order screen's launching intent.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class OrderShareClickListener implements View.OnClickListener {
    private final OrderClassifyActivity activity;

    OrderShareClickListener(OrderClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The launching intent must carry extras; both values are also written to the log before
        // the screen starts.
        activity.orderIntent = activity.getIntent();
        Intent shareIntent = new Intent(activity, ShareCircleActivity.class);
        shareIntent.putExtra("actid", activity.orderIntent.getExtras().getString("actid"));
        shareIntent.putExtra("orderkey", activity.orderIntent.getExtras().getString("orderkey"));
        Log.i("新的IDDDDDDDDDDDDDD", activity.orderIntent.getExtras().getString("actid") + "----" + activity.orderIntent.getExtras().getString("orderkey"));
        activity.startActivity(shareIntent);
    }
}

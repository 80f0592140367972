/*
 * Opens the order information screen, forwarding the shop id, order id and title from the order
 * screen's launching intent.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.view.View;

class OrderInformationClickListener implements View.OnClickListener {
    private final OrderClassifyActivity activity;

    OrderInformationClickListener(OrderClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.orderIntent = activity.getIntent();
        Intent in = new Intent(activity, OrderInformationActivity.class);
        // The order number extra is always the fixed text 029MSN, not a value taken from the
        // incoming intent.
        in.putExtra("EXTRA_ORDER_NUMBER", "029MSN");
        in.putExtra("shopid", activity.orderIntent.getExtras().getInt("shopid"));
        in.putExtra("orderid", activity.orderIntent.getExtras().getInt("orderid"));
        in.putExtra("tv_main_title", activity.orderIntent.getExtras().getString("tv_main_title"));
        activity.startActivity(in);
    }
}

/*
 * Opens the photograph-date reservation screen, passing on the shop id and order id from the order
 * screen's launching intent.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.view.View;

class PhotographDateClickListener implements View.OnClickListener {
    private final OrderClassifyActivity activity;

    PhotographDateClickListener(OrderClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The launching intent must carry extras; an int key that is absent reads as 0.
        activity.orderIntent = activity.getIntent();
        Intent photographDate = new Intent(activity, ReservePhotographDateActivity.class);
        photographDate.putExtra("shopid", activity.orderIntent.getExtras().getInt("shopid"));
        photographDate.putExtra("orderid", activity.orderIntent.getExtras().getInt("orderid"));
        activity.startActivity(photographDate);
    }
}

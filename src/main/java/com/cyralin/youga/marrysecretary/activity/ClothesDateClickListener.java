/*
 * Opens the clothes-date reservation screen, passing on the shop id and order id read from the
 * order screen's launching intent.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.view.View;

class ClothesDateClickListener implements View.OnClickListener {
    private final OrderClassifyActivity activity;

    ClothesDateClickListener(OrderClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent clothesDate = new Intent(activity, ReserveChoiceClothesDateActivity.class);
        // The launching intent must carry extras, or getExtras returns nothing to read from; an
        // int key that is absent reads as 0.
        activity.orderIntent = activity.getIntent();
        clothesDate.putExtra("shopid", activity.orderIntent.getExtras().getInt("shopid"));
        clothesDate.putExtra("orderid", activity.orderIntent.getExtras().getInt("orderid"));
        activity.startActivity(clothesDate);
    }
}

/*
 * Opens the screen for choosing a photographer and makeup artist, passing on the shop id and order
 * id from the order screen's launching intent.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.view.View;

class PhotographerChoiceClickListener implements View.OnClickListener {
    private final OrderClassifyActivity activity;

    PhotographerChoiceClickListener(OrderClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent photographerChoice = new Intent(activity, ChoicePhotographerAndMakeupArtistActivity.class);
        // The launching intent must carry extras; an int key that is absent reads as 0.
        activity.orderIntent = activity.getIntent();
        photographerChoice.putExtra("shopid", activity.orderIntent.getExtras().getInt("shopid"));
        photographerChoice.putExtra("orderid", activity.orderIntent.getExtras().getInt("orderid"));
        activity.startActivity(photographerChoice);
    }
}

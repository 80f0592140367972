/*
 * Click listener tied to an OrderListActivity whose onClick takes no action, so a click on its
 * view does nothing.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final OrderListActivity activity;

    EmptyClickListener(OrderListActivity orderListActivity) {
        this.activity = orderListActivity;
    }

    public void onClick(View view) {
    }
}

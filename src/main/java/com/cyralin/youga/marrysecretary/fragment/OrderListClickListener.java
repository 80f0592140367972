/*
 * Opens the full order list from the order page. Unlike the other order buttons, it needs no
 * loaded order and passes no extras.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.content.Intent;
import android.view.View;

import com.cyralin.youga.marrysecretary.activity.OrderListActivity;

class OrderListClickListener implements View.OnClickListener {
    final OrderFragment fragment;

    OrderListClickListener(OrderFragment orderFragment) {
        fragment = orderFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), OrderListActivity.class));
    }
}

/*
 * Opens ShareCircleActivity for the current order, passing its act id and order key.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.activity.ShareCircleActivity;
import com.cyralin.youga.marrysecretary.util.OrderExtras;

class ShareClick implements View.OnClickListener {
    final OrderFragment fragment;

    ShareClick(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // like the progress rows: no order (none loaded yet, e.g. offline) means nothing to share
        if (fragment.orderId == null) {
            Toast.makeText(fragment.getActivity(), "暂无订单~！", Toast.LENGTH_SHORT).show();
            return;
        }
        // This point is reached only when orderId is non-null.
        Intent intent = new Intent(fragment.getActivity(), ShareCircleActivity.class);
        // The source rule matches the evaluation rows: without an OrderExtras title the fragment's
        // own actId and orderKey are sent, otherwise the static OrderExtras values, regardless of
        // what the fragment has loaded.
        if (OrderExtras.title == null) {
            intent.putExtra("actid", fragment.actId);
            intent.putExtra("orderkey", fragment.orderKey);
        } else {
            intent.putExtra("actid", OrderExtras.actId);
            intent.putExtra("orderkey", OrderExtras.orderKey);
        }

        fragment.startActivity(intent);
    }
}

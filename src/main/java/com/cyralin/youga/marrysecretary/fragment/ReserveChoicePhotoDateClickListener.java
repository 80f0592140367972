/*
 * Opens the photo selection date booking screen, but only once the first evaluation step allows
 * it. It refreshes the fragment through onVisible, then needs a loaded order and a non-null
 * remarkType1. A value of "0" shows tip dialog 0 instead of navigating; any other value launches
 * the screen with the order's ids.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.activity.ReserveChoicePhotoDateActivity;
import com.cyralin.youga.marrysecretary.util.OrderExtras;

class ReserveChoicePhotoDateClickListener implements View.OnClickListener {
    final OrderFragment fragment;

    ReserveChoicePhotoDateClickListener(OrderFragment orderFragment) {
        fragment = orderFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onVisible();
        if (fragment.orderId != null) {
            // No evaluation state fetched yet (a failed request has posted the network toast)
            if (fragment.remarkType1 == null) {
                return;
            }
            // The test is for the exact text "0", so values such as "1" or "" both go on to the
            // booking screen.
            if (fragment.remarkType1.equals("0")) {
                fragment.showTipDialog(0);
                return;
            }
            Intent intent = new Intent(fragment.getActivity(), ReserveChoicePhotoDateActivity.class);
            if (OrderExtras.title == null) {
                intent.putExtra("shopid", Integer.parseInt(fragment.shopId));
                intent.putExtra("orderid", Integer.parseInt(fragment.orderId));
            } else {
                intent.putExtra("shopid", OrderExtras.shopId);
                intent.putExtra("orderid", OrderExtras.orderId);
            }
            fragment.startActivity(intent);
            return;
        }
        Toast.makeText(fragment.getActivity(), "暂无订单~！", Toast.LENGTH_SHORT).show();
    }
}

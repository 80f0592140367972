/*
 * Opens the dress date booking screen for the loaded order, or posts a no-order toast when orderId
 * is null. Shop and order ids come from OrderExtras when its title is set, otherwise from the
 * fragment's strings.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.activity.ReserveChoiceClothesDateActivity;
import com.cyralin.youga.marrysecretary.util.OrderExtras;

class ReserveChoiceClothesDateClickListener implements View.OnClickListener {
    final OrderFragment fragment;

    ReserveChoiceClothesDateClickListener(OrderFragment orderFragment) {
        fragment = orderFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.orderId != null) {
            Intent intent = new Intent(fragment.getActivity(), ReserveChoiceClothesDateActivity.class);
            if (OrderExtras.title == null) {
                // parseInt throws NumberFormatException for a non-numeric id, e.g. "" when the
                // loaded order lacked the key.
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

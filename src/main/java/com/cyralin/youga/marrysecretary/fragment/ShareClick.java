package com.cyralin.youga.marrysecretary.fragment;

import android.content.Intent;
import android.view.View;

import com.cyralin.youga.marrysecretary.activity.ShareCircleActivity;
import com.cyralin.youga.marrysecretary.util.OrderExtras;

class ShareClick implements View.OnClickListener {
    final OrderFragment fragment;

    ShareClick(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ShareCircleActivity.class);
        if (OrderExtras.mainTitle == null) {
            intent.putExtra("actid", fragment.activityId);
            intent.putExtra("orderkey", fragment.orderKey);
        } else {
            intent.putExtra("actid", OrderExtras.actId);
            intent.putExtra("orderkey", OrderExtras.orderKey);
        }

        fragment.startActivity(intent);
    }
}

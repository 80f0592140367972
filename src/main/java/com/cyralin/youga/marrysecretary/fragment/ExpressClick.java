/*
 * Click listener that opens QueryExpressActivity from the order fragment's activity, passing no
 * extras.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.content.Intent;
import android.view.View;

import com.cyralin.youga.marrysecretary.activity.QueryExpressActivity;

class ExpressClick implements View.OnClickListener {
    final OrderFragment fragment;

    ExpressClick(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from getActivity(), so the fragment must still be attached when the
        // click arrives.
        Intent intent = new Intent(fragment.getActivity(), QueryExpressActivity.class);
        fragment.startActivity(intent);
    }
}

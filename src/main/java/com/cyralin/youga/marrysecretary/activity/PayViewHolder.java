/*
 * Holds one payment row's detail, date and money TextViews; PayAdapter.getView fills it and keeps
 * it in the row tag.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.widget.TextView;

class PayViewHolder {
    final OrderInformationActivity activity;

    PayViewHolder(OrderInformationActivity activity) {
        this.activity = activity;
    }
    TextView detailView;
    TextView dateView;
    TextView moneyView;
}

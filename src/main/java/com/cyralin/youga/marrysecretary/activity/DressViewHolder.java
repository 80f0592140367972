/*
 * Holds one dress row's name and number TextViews; DressAdapter.getView fills it and keeps it in
 * the row tag.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.widget.TextView;

class DressViewHolder {
    final OrderInformationActivity activity;

    DressViewHolder(OrderInformationActivity activity) {
        this.activity = activity;
    }
    TextView nameView;
    TextView numberView;
}

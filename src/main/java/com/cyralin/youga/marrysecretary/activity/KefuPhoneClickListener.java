/*
 * Passes the number to the system dialler with ACTION_DIAL, which only fills in the number and
 * leaves the call to the user.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialler with the order's customer-service number, as CustomerTelLoadTask put it into
 * servicePhoneText.
 */
class KefuPhoneClickListener implements View.OnClickListener {
    private final OrderClassifyActivity activity;

    KefuPhoneClickListener(OrderClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The view's text is read on every tap, so a number loaded after the listener was attached
        // is still used.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.servicePhoneText.getText()));
        activity.startActivity(intent);
    }
}

/*
 * handleMessage only calls the base class, so messages sent here cause no action; the no-argument
 * Handler constructor binds it to the creating thread's looper.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.Handler;
import android.os.Message;

class SaleInformationHandler extends Handler {

    final SaleInformationActivity activity;

    SaleInformationHandler(SaleInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

}

/*
 * Overrides nothing, so a web view using it keeps every default WebChromeClient behaviour.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.webkit.WebChromeClient;

class SaleInformationChromeClient extends WebChromeClient {

    final SaleInformationActivity activity;

    SaleInformationChromeClient(SaleInformationActivity activity) {
        this.activity = activity;
    }

}

/*
 * Keeps link navigation out of the web view: each requested URL goes to WebViewActivity in the
 * "urls" extra, and returning true tells the WebView not to load it itself.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SaleInformationWebViewClient extends WebViewClient {

    final Activity activity;

    SaleInformationWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent();
        intent.setClass(activity, WebViewActivity.class);
        intent.putExtra("urls", url);
        activity.startActivity(intent);
        return true;
    }
}

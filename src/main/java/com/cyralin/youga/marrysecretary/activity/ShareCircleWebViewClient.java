package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Opens the links of the shared page in WebViewActivity. */
class ShareCircleWebViewClient extends WebViewClient {

    final ShareCircleActivity activity;

    ShareCircleWebViewClient(ShareCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("urls", url);
        activity.startActivity(intent);
        return true;
    }
}

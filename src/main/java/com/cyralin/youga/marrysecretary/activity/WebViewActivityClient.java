/*
 * Ties a WebView to its WebViewActivity: each page load starts with showLoading and ends with
 * dismissLoading, and a link that is followed reloads the same view, so that dialog shows again.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyralin.youga.marrysecretary.R;

/** Keeps the links inside WebViewActivity and shows its loading dialog while a page loads. */
class WebViewActivityClient extends WebViewClient
{
    final WebViewActivity activity;

    WebViewActivityClient(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Returning true tells the WebView the URL was handled here, and the loadUrl call opens it
        // in this same view rather than in another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
        activity.showLoading(activity.getResources().getString(R.string.loading));
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        activity.dismissLoading();
    }
}

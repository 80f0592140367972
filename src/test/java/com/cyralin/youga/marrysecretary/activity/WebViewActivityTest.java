/*
 * Checks that WebViewActivity loads the URL passed in its "urls" extra, read back from the shadow
 * WebView.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.cyralin.youga.marrysecretary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The web view screen, opened as the coupon and share pages open it for a link. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsTheUrlOfItsExtra() {
        String url = "http://static.example/coupon/1.html";
        // The key must be exactly "urls"; any other key would leave the view with no URL to load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("urls", url);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The shadow records the URL given to loadUrl without fetching it, so the host need not
        // exist.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.my_webview)).getLastLoadedUrl());
    }
}

/*
 * Title-less page that loads the URL from the urls extra into a JavaScript-enabled WebView, with a
 * back row that returns through NavigationUtil. WebViewActivityClient receives this activity and
 * can call the public showLoading and dismissLoading. Pause and resume report page timing and
 * lifecycle to the analytics and push libraries.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.util.NavigationUtil;
import com.cyralin.youga.marrysecretary.view.WebLoadingDialog;
import com.umeng.analytics.MobclickAgent;

public class WebViewActivity extends Activity implements View.OnClickListener
{
    private WebView webView;
    private RelativeLayout backLayout;
    private String url;
    private WebLoadingDialog progressDialog;
    private ImageView arrowImage;

    /**
     * Does nothing if the dialog was never created. Otherwise it dismisses the dialog and keeps
     * the instance for reuse.
     */
    public void dismissLoading()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            Log.d("tt", "dismissprogerssDialog");
        }
    }

    /**
     * Creates the dialog only on the first call and reuses it afterwards. The text is set after
     * show() on every call, so showLoading("a") then showLoading("b") leaves one dialog reading b.
     */
    public void showLoading(String msg)
    {
        if (progressDialog == null)
        {
            progressDialog = WebLoadingDialog.createDialog(this);
            Log.d("tt", "show");
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }
        else
        {
            progressDialog.show();
        }
        progressDialog.setLoadingText(msg);
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.rl_about_company_back:
                NavigationUtil.goBack(arrowImage, this);

                break;
            default:
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_webview);
        // 获取传递来的网址，用于显示网页内容
        url = getIntent().getExtras().getString("urls");
        Log.d("tt", url);
        backLayout = (RelativeLayout) findViewById(R.id.rl_about_company_back);
        backLayout.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.my_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        arrowImage = (ImageView) findViewById(R.id.finish_arrow);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewActivityClient(this));
    }

    protected void onPause()
    {
        super.onPause();
        // The page is recorded under the name SplashScreen, the same name WelcomeActivity uses, so
        // both screens' time is counted together.
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

}

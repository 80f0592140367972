/*
 * Shows one sale offer. initView binds the image header, the date range, the title, the progress
 * bar and the WebView. It makes this activity both the click listener and the PullScrollView turn
 * listener, then starts CouponDetailLoadTask. initListener attaches SaleInformationChromeClient
 * and SaleInformationWebViewClient, so WebView events reach helpers that hold this activity. The
 * coupon button depends on the login state in AppPrefs: without a login it shows a toast and opens
 * LoginActivity, and with one it runs PutCouponTask. SaleInformationHandler and the tasks all
 * receive this activity and can reach its package-visible fields.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.model.Product;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.cyralin.youga.marrysecretary.util.NavigationUtil;
import com.cyralin.youga.marrysecretary.view.NumberProgressBar;
import com.cyralin.youga.marrysecretary.view.OnTurnListener;
import com.cyralin.youga.marrysecretary.view.PullScrollView;
import com.squareup.okhttp.OkHttpClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class SaleInformationActivity extends BaseActivity implements
        OnClickListener, OnTurnListener {

    OkHttpClient httpClient;

    private RelativeLayout backLayout;
    private ImageView backArrow;

    TextView titleView;
    private Button couponButton;
    /**
     * A raw ArrayList, given a new empty list in initView.
     */
    ArrayList list;

    TextView startDate, endDate;
    TextView title;
    NumberProgressBar progressBar;

private PullScrollView scrollView;
    ImageView saleImage;
    WebView webView;
    Product product;

    Handler handler = new SaleInformationHandler(this);

    @Override
    public boolean usesTitleBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_info_sale;
    }

    @Override
    public void initData() {

    }

    /*
     * 设置为支持 API 9 以上版本
     */
    @TargetApi(9)
    @Override
    public void initView() {
        // list is reset to empty on every initView call, before the load task starts.
        list = new ArrayList();

        backLayout = (RelativeLayout) findViewById(R.id.rl_sale_back);
        backArrow = (ImageView) findViewById(R.id.finish_arrow);

        titleView = (TextView) findViewById(R.id.tv_main_title);


        scrollView = (PullScrollView) this.findViewById(R.id.dampview);
        saleImage = (ImageView) this.findViewById(R.id.iv_sale_photo);
        new SimpleDateFormat("yyyy-MM-dd");
        startDate = (TextView) findViewById(R.id.info_sale_start);
        endDate = (TextView) findViewById(R.id.info_sale_end);

        webView = (WebView) findViewById(R.id.info_sale_context);
        progressBar = (NumberProgressBar) findViewById(R.id.progress_loading);
        title = (TextView) findViewById(R.id.info_sale_title);
        couponButton = (Button) findViewById(R.id.my_coupon);
        couponButton.setOnClickListener(this);

        scrollView.setOnTurnListener(this);

        backLayout.setOnClickListener(this);

        // The sale image becomes the pull header, so it must already be bound; saleImage is
        // assigned a few lines above.
        scrollView.setHeader(saleImage);
        // Started after every view and listener here is set, so the task begins with all view
        // fields assigned.
        CouponDetailLoadTask couponDetailLoadTask = new CouponDetailLoadTask(this);
        couponDetailLoadTask.execute();

    }

    @Override
    public void initListener() {
        // WebChromeClient receives progress and title events, and WebViewClient receives page
        // navigation events. Both helpers get this activity.
        webView.setWebChromeClient(new SaleInformationChromeClient(this));
        webView.setWebViewClient(new SaleInformationWebViewClient(this));
    }

    @Override
    public void onTurn() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.my_coupon:

            // When logged out, the coupon_login toast and LoginActivity are shown and no coupon
            // task runs, so the user must tap again after logging in.
            if (!AppPrefs.isLoggedIn(this)) {
                Toast.makeText(this,
                        getResources().getString(R.string.coupon_login),
                        Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
            } else {
                PutCouponTask putCouponTask = new PutCouponTask(this);
                putCouponTask.execute();

            }
            break;
        case R.id.rl_sale_back:
            NavigationUtil.goBack(backArrow, this);
            break;

        }

    }
}

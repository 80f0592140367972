/*
 * Shows a shareable article for one activity. The activity id and order key come from the
 * launching intent, and a loading indicator is shown before ShareCircleLoadTask fetches the
 * content. The views it fills, along with shareInfo, handler and httpClient, are package-private,
 * so the task, handler and listener classes in this package can reach them. The share button and
 * back row use their own listener classes, and the web view gets SaleInformationWebViewClient.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.model.ArticleInfo;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@SuppressLint("NewApi")
@TargetApi(9)
public class ShareCircleActivity extends BaseActivity
{
    private RelativeLayout backLayout;

    private Button shareButton;

    WebView webView;

    ImageView arrowImage;

    private TextView contentText;

    TextView titleText;

    ImageView picImage;

    TextView summaryText;

    private ScrollView scrollView;

    private ShareCircleLoadTask loadTask;
    String activityId;// 分享活动id
    String orderKey;

    OkHttpClient httpClient;

    public String shareImageUrl = "http://static.wedding-app.example/statics/share2.png";
    private String shareTitle = "";
    private String shareContent = "";
    private String shareLink = "http://www.wandoujia.com/apps/com.cyralin.youga.marrysecretary";

    /**
     * Created at construction, so the field is non-null before any load finishes.
     */
    ArticleInfo shareInfo = new ArticleInfo();

    Handler handler = new ShareCircleHandler(this);

    @Override
    public boolean usesTitleBar()
    {
        return true;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_share_circle;
    }

    /**
     * Opens an HttpURLConnection, decodes the whole stream with BitmapFactory and returns the
     * bitmap. It returns null after an IOException or when the data cannot be decoded. The call
     * blocks on the network, so it must run off the UI thread.
     */
    public Bitmap loadBitmap(String url)
    {
        URL imageUrl = null;
        Bitmap bitmap = null;
        try
        {
            imageUrl = new URL(url);
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        try
        {
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void initData()
    {

    }

    @Override
    public void initView()
    {
        backLayout = (RelativeLayout) findViewById(R.id.rl_share_back);
        arrowImage = (ImageView) findViewById(R.id.finish_arrow);
        shareButton = (Button) findViewById(R.id.shard_btn);
        webView = (WebView) findViewById(R.id.webView_youhui);
        scrollView = (ScrollView) findViewById(R.id.scrollView1);

        Intent intent = getIntent();
        // getExtras() must be non-null here. A missing key only leaves the field null.
        activityId = intent.getExtras().getString("actid");
        orderKey = intent.getExtras().getString("orderkey");

        contentText = (TextView) findViewById(R.id.tv_neirong);
        titleText = (TextView) findViewById(R.id.tv_nettitle);
        summaryText = (TextView) findViewById(R.id.tv_zhaiyao);

        picImage = (ImageView) findViewById(R.id.im_netphp);
        // The indicator appears before the load task starts; hiding it happens outside this class.
        showLoading(getResources().getString(R.string.loading));
        loadTask = new ShareCircleLoadTask(this);
        loadTask.execute();
    }

    @Override
    public void initListener()
    {
        webView.setWebViewClient(new SaleInformationWebViewClient(this));
        backLayout.setOnClickListener(new ShareCircleClickListener(this));
        shareButton.setOnClickListener(new ShareCircleShareListener(this));
    }
}

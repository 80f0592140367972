/*
 * Shows one coupon's details, all taken from the launching Intent's extras: title, HTML content,
 * start and end times, image URLs, serial number and status. initView fills the views and renders
 * the content HTML in a WebView. It also loads the imgsrc_c image into the header photo of a
 * PullScrollView through Universal Image Loader, with separate listener objects receiving the load
 * and progress callbacks. Tapping the status button sends a user who is not logged in to
 * LoginActivity, and the back area leaves through NavigationUtil.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.cyralin.youga.marrysecretary.util.NavigationUtil;
import com.cyralin.youga.marrysecretary.view.NumberProgressBar;
import com.cyralin.youga.marrysecretary.view.OnTurnListener;
import com.cyralin.youga.marrysecretary.view.PullScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;

public class MyCouponDetailActivity extends BaseActivity implements
		View.OnClickListener, OnTurnListener {

	private RelativeLayout backLayout;
	private PullScrollView scrollView;
	private TextView titleView;
	private WebView contentView;
	private ImageView photoView;
	private TextView startTimeView;
	private TextView endTimeView;
	private String imageUrl;
	private String imageUrlC;
	private String content;
	private String title;
	private String startTime;
	private String endTime;
	private String sn;
	private String status;
	private TextView snView;
	private Button couponButton;
	private ImageView finishArrow;
	NumberProgressBar loadingBar;
	private final String tag = MyCouponDetailActivity.class.getSimpleName();

	@Override
	public int getLayoutId() {
		return R.layout.activity_mycoupon_detail;
	}

	@Override
	public boolean usesTitleBar() {
		return true;
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		Intent intent = getIntent();
		// Every value comes from the same extras Bundle; a key that is absent gives a null String.
		title = intent.getExtras().getString("title");
		content = intent.getExtras().getString("content");
		startTime = intent.getExtras().getString("starttime");
		endTime = intent.getExtras().getString("endtime");
		imageUrl = intent.getExtras().getString("imgsrc");
		imageUrlC = intent.getExtras().getString("imgsrc_c");
		sn = intent.getExtras().getString("sn");
		status = intent.getExtras().getString("status");
		Log.d(tag, imageUrl);
		backLayout = (RelativeLayout) findViewById(R.id.rl_sale_back);
		scrollView = (PullScrollView) findViewById(R.id.dampview);
		photoView = (ImageView) findViewById(R.id.iv_sale_photo);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		startTimeView = (TextView) findViewById(R.id.info_sale_start);
		endTimeView = (TextView) findViewById(R.id.info_sale_end);
		contentView = (WebView) findViewById(R.id.info_sale_context);
		loadingBar = (NumberProgressBar) findViewById(R.id.progress_loading);
		snView = (TextView) findViewById(R.id.my_sn);
		// A resource prefix is joined to the serial number, and a null sn is appended as the text
		// "null".
		snView.setText(getResources().getString(R.string.coupon_number) + sn);
		Log.d(tag, content);
		titleView = (TextView) findViewById(R.id.info_sale_title);
		finishArrow = (ImageView) findViewById(R.id.finish_arrow);
		couponButton = (Button) findViewById(R.id.my_coupon);
		// The button shows the status text passed in the Intent, not a fixed label.
		couponButton.setText(status);
		couponButton.setOnClickListener(this);
		scrollView.setOnTurnListener(this);
		backLayout.setOnClickListener(this);
		scrollView.setHeader(photoView);

		startTimeView.setText(getResources().getString(R.string.coupon_time) + startTime);
		endTimeView.setText(getResources().getString(R.string.coupon_zhir) + endTime);
		// The coupon content is treated as an HTML string; with a null base URL, relative links in
		// it have no site to resolve against.
		contentView.getSettings().setJavaScriptEnabled(true);
		contentView.loadDataWithBaseURL(null, content, "text/html", "utf-8",
				null);
		titleView.setText(title);
		Log.d(tag, imageUrlC+"img");
		
		// A placeholder shows while loading and another if loading fails. Results are cached in
		// memory and on disk, and RGB_565 stores two bytes per pixel instead of the four used by
		// ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.sale_detail_loadfail) // 设置图片在下载期间显示的图片
		.showImageOnFail(R.drawable.big_fail) // 设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build(); // 构建完成
		// Only imgsrc_c is displayed; imgsrc is only logged above.
		ImageLoader.getInstance().displayImage(imageUrlC, photoView, options, new DetailImageLoadListener(this), new DetailImageProgressListener(this));
		// displayImage returns before the image arrives, so the bar is hidden right after the
		// asynchronous load starts.
		loadingBar.setVisibility(View.GONE);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void onTurn() {

	}

	Handler handler = new CouponDetailHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_coupon:
			// For a logged-in user this click does nothing.
			if (!AppPrefs.isLoggedIn(this)) {
				Toast.makeText(this, getResources().getString(R.string.coupon_login), Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_sale_back:
			NavigationUtil.goBack(finishArrow, this);
			break;
		default:
			break;
		}
	}
}

package com.cyralin.youga.marrysecretary.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.adapter.MainViewPagerFragmentAdapter;
import com.cyralin.youga.marrysecretary.app.MyApplication;
import com.cyralin.youga.marrysecretary.model.UpdateInfo;
import com.cyralin.youga.marrysecretary.service.DownloadService;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.cyralin.youga.marrysecretary.util.LoginUtil;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;
import com.cyralin.youga.marrysecretary.view.CircleImageView;
import com.cyralin.youga.marrysecretary.view.LoadingDialog;
import com.cyralin.youga.marrysecretary.view.NumberProgressBar;
import com.readystatesoftware.viewbadger.BadgeView;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

	// 底部菜单4个Button
	RadioButton mineButton;
	RadioButton orderButton;
	RadioButton taskButton;
	RadioButton saleButton;

	// 底部右上角Button红点提示
	public static ViewPager viewPager;
	static BadgeView badgeView;
	public static Handler uiHandler;
	public static int currentIndex = -1;
	public static boolean notifyFlag = false;
	public static int downloadProgress = 0;
	private static LoadingDialog loadingView = null;
	public static MainActivity instance = null;
	private boolean loggedIn;
	String registrationId;

	MainActivity$MyReceivers receiver;
	CircleImageView messageIcon;
	private LinearLayout orderLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		instance = this;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		MyApplication.activities.add(this);
		initViews();
		initViewPager();
		initListeners();
		new Thread(this::uploadRegistrationId).start();
		receiver = new MainActivity$MyReceivers();
		IntentFilter intentFilte = new IntentFilter();
		intentFilte.addAction("ChangeColor");
		registerReceiver(receiver, intentFilte);
		Intent intent = getIntent();
		String shopid = intent.getStringExtra("shopid");
		String action = intent.getStringExtra("action");
		String orderid = intent.getStringExtra("orderid");
		String tuisong =  intent.getStringExtra("tuisong");
		if (shopid != null) {
			System.out.println(shopid+action+orderid+tuisong);
		}
		MyApplication mApp = (MyApplication) getApplication();
		if (tuisong != null ) {
			mApp.pushData = intent.getExtras();
			mApp.setPushToEvaluate(tuisong);
			mApp.setPushOrderId(orderid);
			mApp.setPushShopId(shopid);
			mApp.setPushType(action);
		} 
	}

	private boolean pending = false;
	UpdateInfo updateInfo = null;
	Handler messageHandler = new MainDownloadHandler(this);
	Handler handler = new MainHideViewHandler(this);
	Handler updateHandler = new MainUpdateHandler(this);

	// 发送下载状态消息：1 进度，2 完成，-1 失败
	private void postMessage(int what, int arg1) {
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = arg1;
		messageHandler.sendMessage(msg);
	}

	@SuppressLint("HandlerLeak")
	private void initViewPager() {
		uiHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 0x00:
					currentIndex = msg.arg1;
					viewPager.setCurrentItem(currentIndex);
					break;
				}
			}

		};

		int index = this.getIntent().getIntExtra(
				"EXTRA_FRAGMENT_INDEX", 0);
		switch (index) {
		case 0:
			currentIndex = 0;
			orderButton.setChecked(true);
			break;
		case 1:
			currentIndex = 1;
			orderButton.setChecked(false);
			saleButton.setChecked(true);
			break;
		case 2:
			currentIndex = 2;
			orderButton.setChecked(false);
			taskButton.setChecked(true);
			break;
		case 3:
			currentIndex = 3;
			orderButton.setChecked(false);
			mineButton.setChecked(true);
			break;
		}
		viewPager.setCurrentItem(index);
	}

	private void initViews() {
		Log.d("rrrrr", "mainactivity");
        //初始化推送
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		registrationId = JPushInterface.getRegistrationID(this);
		Log.i("IDDDDDDDDDDDDDDDD", registrationId);

		messageIcon = (CircleImageView) findViewById(R.id.civ_main_message);
		messageIcon.setVisibility(View.VISIBLE);
		mineButton = (RadioButton) findViewById(R.id.rb_main_mine);
		orderButton = (RadioButton) findViewById(R.id.rb_main_order);
		orderLayout = (LinearLayout) findViewById(R.id.order);
		badgeView = new BadgeView(MainActivity.this, orderLayout);
		badgeView.setText("新通知");
		badgeView.setTextSize(10);
		taskButton = (RadioButton) findViewById(R.id.rb_main_task);
		saleButton = (RadioButton) findViewById(R.id.rb_main_sale);
		viewPager = (ViewPager) findViewById(R.id.vp_main_fragment);
		viewPager.setOffscreenPageLimit(1);
		MainViewPagerFragmentAdapter adapter = new MainViewPagerFragmentAdapter(
				getSupportFragmentManager());
		viewPager.setAdapter(adapter);

		int state = NetworkUtil.getNetworkType(this);
		if (state != -1) {
			new VersionCheckTask(this).execute();
		}
	}

	private void initListeners() {
		orderButton.setOnClickListener(new SaleTabClickListener(this));
		saleButton.setOnClickListener(new CouponTabClickListener(this));
		taskButton.setOnClickListener(new ServiceTabClickListener(this));
		mineButton.setOnClickListener(new MineTabClickListener(this));
		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_cancel:
			updateDialog.dismiss();
			break;
		case R.id.update_submit:
			showProgressDialog();
			new MainRefreshThread(this).start();
			updateDialog.dismiss();
			break;
		case R.id.btn_houtai:
			serviceIntent = new Intent(this, DownloadService.class);
			startService(serviceIntent);
			progressDialog.dismiss();
			break;
		default:
			break;
		}
	}

	private AlertDialog updateDialog;
	private Button submitButton;
	private Button cancelButton;
	private TextView updateContent;

	final void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		updateDialog = builder.create();
		updateDialog.show();
		Window window = updateDialog.getWindow();
		window.setContentView(R.layout.update_dialog);
		cancelButton = (Button) window.findViewById(R.id.update_cancel);
		submitButton = (Button) window.findViewById(R.id.update_submit);
		updateContent = (TextView) window.findViewById(R.id.update_context);
		cancelButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		updateDialog.setCanceledOnTouchOutside(false);
		updateContent.setText(updateInfo.getContent());
	}

	private AlertDialog progressDialog;
	private Button backgroundButton;
	NumberProgressBar progressBar;
	private Intent serviceIntent;

	private void showProgressDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		progressDialog = builder.create();
		progressDialog.show();
		Window window = progressDialog.getWindow();
		window.setContentView(R.layout.update_progress_dialog);
		backgroundButton = (Button) window.findViewById(R.id.btn_houtai);
		progressBar = (NumberProgressBar) window
				.findViewById(R.id.update_progressbar);
		progressBar.setMax(100);
		backgroundButton.setOnClickListener(this);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	OkHttpClient httpClient;

	final String getVersionName() throws PackageManager.NameNotFoundException {
		PackageManager manager = getPackageManager();
		PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
		String version = info.versionName;
		return version;
	}

	public void downloadApk() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			httpClient = new OkHttpClient();
			Request request = new Request.Builder()
					.url(updateInfo.getDownloadUrl()).build();
			try {
				Response response = httpClient.newCall(request).execute();
				if (!response.isSuccessful()) {
					throw new IOException("Unexpected code " + response);
				}
				InputStream is = response.body().byteStream();
				float total = response.body().contentLength();
				float current = 0;
				File apkFile = new File(Environment.getExternalStorageDirectory(),
						"jiehunxiaomishu.apk");
				FileOutputStream fos = new FileOutputStream(apkFile);
				BufferedInputStream bis = new BufferedInputStream(is);

				byte[] buffer = new byte[1024];
				int length;
				while ((length = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, length);
					current = current + length;
					int p = (int) (100 * current / total);
					postMessage(1, p);
				}
				postMessage(2, 0);
				fos.close();
				bis.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
				postMessage(-1, 0);
			}
		} else {
			postMessage(-1, 0);
		}
	}

	public void uploadRegistrationId() {
		loggedIn = LoginUtil.isLoggedIn(LoginUtil.getPreferences(this));
		if (loggedIn) {
			System.out.println(AppPrefs.getUid(getApplicationContext()));
			final int uid = AppPrefs.getUid(getApplicationContext());
			httpClient = new OkHttpClient();
			RequestBody formBody = new FormEncodingBuilder()
					.add("uid", uid + "").add("regid", registrationId)
					.build();
			Request request = new Request.Builder()
					.url("http://server.example/index.php?g=cgapid&m=usermessage&a=change_usercode&token=YOUR_API_TOKEN")
					.post(formBody).build();
			Response response = null;
			try {
				response = httpClient.newCall(request).execute();
				if (response.isSuccessful()) {
					String msg = response.body().string();
					System.out.println(msg);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}

/*
 * Login screen with username and password fields, clear icons, links to registration and password
 * reset, and icons that hide while the soft keyboard is open. The submit button goes to
 * LoginClickListener. login posts the form with OkHttp and reads code, message and uid from the
 * JSON reply. It signals LoginHandler, then on code 1 stores the credentials and login flags and
 * opens MainActivity. Focus changes show or hide each field's clear icon.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.app.MyApplication;
import com.cyralin.youga.marrysecretary.model.Credentials;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.cyralin.youga.marrysecretary.util.LoginUtil;
import com.cyralin.youga.marrysecretary.view.InputMethodRelativeLayout;
import com.cyralin.youga.marrysecretary.view.KeyboardListener;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class LoginActivity.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener, KeyboardListener {

	InputMethodRelativeLayout keyboardLayout;
	ScrollView scrollView;

	/** 用户名称 */
	EditText usernameEdit;

	/** 用户密码. */
	EditText passwordEdit;

	/** 登陆提交按钮 */
	private Button submitButton;

	/** SharedPreferences对象,查看用户是否存在. */
	private SharedPreferences prefs;

	/** 细节切换图片 */
	private ImageView largeLoginIcon;

	private ImageView smallLoginIcon;

	ImageView usernameClear, passwordClear;

	/* 以下为键盘弹出与收起时图片与标志显现与隐藏 */

	private ImageView largeLoginIconView;

	private ImageView logoView;

	/** 注册文本 */
	private TextView registerText;

	/** 忘记密码文本显示 */
	private TextView forgetPasswordText;

	private OkHttpClient httpClient;
	
	/**
	 * Set from the reply before the handler message is posted, so it is already in place whenever
	 * LoginHandler handles that message.
	 */
	String message;
	
	/**
	 * The what value posted to LoginHandler once a reply has been parsed.
	 */
	private final int defaultState = 1;
	
	private Handler handler = new LoginHandler(this);

	
	
	/**
	 * 使用 okhttp 登录
	 * 
	 * @param activity
	 * @param url
	 * @param username
	 * @param password
	 * @throws IOException
	 */
	public void login(Activity activity, String url,String username,
			String password) throws IOException {
		// execute() blocks until the reply arrives, so this method must run off the main thread;
		// Android rejects network calls there.
		httpClient = new OkHttpClient();
		RequestBody body = new FormEncodingBuilder()
				.add("username", username).add("password", password)
				.build();
		Request request = new Request.Builder().url(url).post(
				body).build();
		Response response;
		response = httpClient.newCall(request).execute();
		if (response.isSuccessful()) {
			String result=response.body().string();
			try {
				JSONObject jsonObject=new JSONObject(result);
				// getInt and getString throw JSONException when a key is missing. The catch below
				// then marks the user as logged out, and hideLoading still runs at the end.
				int loginCode=jsonObject.getInt("code");
				message=jsonObject.getString("message");
				// 向主线程发送处理信息
				handler.sendEmptyMessage(defaultState);
				if(loginCode==1){
					// uid is read only on success and must be numeric, because Integer.parseInt is
					// applied to it below.
					String uid=jsonObject.getString("uid");
					/** 保存用户信息 */
					Credentials credentials=new Credentials();
					// The token field is given the username.
					credentials.setToken(username);
					credentials.setUid(uid);
					MyApplication.credentialStore.saveCredentials(credentials);
					Log.d(TAG,uid+"uid");
					
					/** 获取SharedPreferences对象.,输入登陆后信息. */
					LoginUtil.putBoolean(LoginUtil.getPreferences(activity), "IS_LOGIN",
							true);
					AppPrefs.saveLogin(activity, username,
							password,Integer.parseInt(uid));
					AppPrefs.setLoggedIn(activity, true);
					hideLoading();
					Intent intent = new Intent(activity, MainActivity.class);
					// finish() takes the login screen off the back stack, so Back from
					// MainActivity does not return here.
					intent.putExtra("EXTRA_FRAGMENT_INDEX", 0);
					activity.startActivity(intent);
					activity.finish();
				}else {
					AppPrefs.setLoggedIn(activity, false);
					hideLoading();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				AppPrefs.setLoggedIn(activity, false);
			}

		} else {
			AppPrefs.setLoggedIn(activity, false);
			hideLoading();
			// A non-2xx reply marks the user as logged out and reaches the caller as an
			// IOException describing the response.
			throw new IOException("Unexpected code " + response);
		}
		hideLoading();
	}

	/**
	 * 描述：监测软键盘弹出与收起，isOpen 为 true 时隐藏图标
	 */
	@Override
	public void onKeyboardVisibilityChanged(boolean isOpen, int oldHeight,
			int newHeight) {

		if (isOpen) {
			largeLoginIconView.setVisibility(View.GONE);
			logoView.setVisibility(View.GONE);
			
		}  else {
			largeLoginIconView.setVisibility(View.VISIBLE);
			logoView.setVisibility(View.VISIBLE);
			// On closing, the scroll view jumps to its bottom. A new LoginTouchListener is set
			// each time the keyboard closes.
			scrollView.fullScroll(View.FOCUS_DOWN);
			scrollView.setOnTouchListener(new LoginTouchListener(this));
		}
	}

	@Override
	public boolean usesTitleBar() {
		return true;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	public void initData() {
		/** 通过SharedPreference获取数据，存储用户状态. */
		prefs = LoginUtil.getPreferences(this);
		/** 设置首次启动标志 */
		LoginUtil.putBoolean(prefs, "IS_FIRST", true);

	}

	@Override
	public void initView() {

		
		/** 获取登陆界面注册 */
		usernameEdit = (EditText) findViewById(R.id.et_username);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		usernameClear = (ImageView) findViewById(R.id.user_detele);
		passwordClear = (ImageView) findViewById(R.id.passwd_detele);
		registerText = (TextView) findViewById(R.id.register_first);
		registerText.setOnClickListener(this);
		forgetPasswordText = (TextView) findViewById(R.id.login_defalut_forget_passwd);
		forgetPasswordText.setOnClickListener(this);

		// 以下对象用于键盘弹出与收起时的显示与隐藏
		/** 大图 */
		largeLoginIconView = (ImageView) findViewById(R.id.iv_large_login_icon);
		/** 下方小图 */
		logoView = (ImageView) findViewById(R.id.caigua_logo);
		/** 外层的scrollView */
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		/** 本页面呈现键盘高度判断的对象. */
		keyboardLayout=(InputMethodRelativeLayout) findViewById(R.id.keyboardRelativeLayout);
		/** 建立键盘监听 */
		keyboardLayout.setOnSizeChangedListenner(this);
		// 设置清除用户名和密码按钮的点击监听
		usernameClear.setOnClickListener(this);
		passwordClear.setOnClickListener(this);
		usernameEdit.setOnFocusChangeListener(this);
		passwordEdit.setOnFocusChangeListener(this);
		usernameEdit.addTextChangedListener(new UsernameWatcher(this));
		passwordEdit.addTextChangedListener(new PasswordWatcher(this));
		
		// Pre-fills the last saved username; a null or empty value leaves the field blank.
		if (AppPrefs.getUsername(this) != null
				&& !AppPrefs.getUsername(this).equals("")) {
			usernameEdit.setText(AppPrefs.getUsername(this));
		}
		// 获取Button注册
		submitButton = (Button) findViewById(R.id.bt_submit);

		/** 大小图标显示 */
		largeLoginIcon = (ImageView) findViewById(R.id.iv_large_login_icon);
		smallLoginIcon = (ImageView) findViewById(R.id.iv_small_login_icon);
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels; // 屏幕宽（像素，如：480px）
		int screenHeight = metrics.heightPixels; // 屏幕高（像素，如：800px）
		
		//屏幕高度判断
		if (screenHeight<1000) {
			largeLoginIcon.setVisibility(View.GONE);
			smallLoginIcon.setVisibility(View.VISIBLE);
		}		
	}

	@Override
	public void initListener() {
		// 登陆
		submitButton.setOnClickListener(new LoginClickListener(this));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.user_detele:
			// Focus moves to the field before it is cleared, so the field the icon belongs to
			// holds focus.
			usernameEdit.requestFocus();
			usernameEdit.setText("");
			break;
		case R.id.passwd_detele:
			passwordEdit.requestFocus();
			passwordEdit.setText("");
			break;
		case R.id.login_defalut_forget_passwd:
			intent = new Intent();
			intent.setClass(LoginActivity.this, ForgetPasswdFirstActivity.class);
			startActivity(intent);
			break;
		case R.id.register_first:
			intent = new Intent();
			intent.setClass(LoginActivity.this, RegisterFristActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.et_username:
			if (hasFocus) {
				// Gaining focus shows the clear icon only when the field has text; an empty field
				// returns and leaves the icon as it was, while losing focus always hides it.
				if (usernameEdit.getText().toString() == null
						|| usernameEdit.getText().toString().equals("")) {
					return;
				} else {
					usernameClear.setVisibility(View.VISIBLE);
				}
			} else {
				usernameClear.setVisibility(View.GONE);
			}
			break;
		case R.id.et_password:
			if (hasFocus) {
				if (passwordEdit.getText().toString() == null
						|| passwordEdit.getText().toString().equals("")) {
					return;
				} else {
					passwordClear.setVisibility(View.VISIBLE);
				}
			} else {
				passwordClear.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		
	}
}

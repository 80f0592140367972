/*
 * First step of password recovery: the user enters a phone number, requests a verification code
 * and then submits it. Clicks on back, get-code and next all arrive at onClick, and the listeners
 * are wired in initView rather than initListener. Get-code validates the number, checks the
 * network, sends the request asynchronously through OkHttp with SendCodeCallback, and starts a
 * one-second countdown on a new Timer with CountdownTask. Next runs CheckCodeTask. The countdown,
 * canSend, toastText and handler fields are package-visible, next to the helpers that receive this
 * activity.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.model.Option;
import com.cyralin.youga.marrysecretary.util.NavigationUtil;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;
import com.cyralin.youga.marrysecretary.util.ToastUtil;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.util.Timer;

public class ForgetPasswdFirstActivity extends BaseActivity implements View.OnClickListener {
	
	private Button nextButton;
	private RelativeLayout backLayout;
	private ImageView backArrow;
	private OkHttpClient httpClient;
	EditText phoneInput;
	EditText codeInput;
	Option option;
	
	String toastText;
	
	Button getCodeButton;
	
	private final int MSG_COUNTDOWN = 1;
	int countdown = 120;
	private final int MSG_FINISH = 2;
	
	boolean canSend = true;
	
	private final int MSG_ERROR = 3;
	
	Timer timer = new Timer();
	
	Handler handler = new ForgetPasswdFirstHandler(this);
	
	/**
	 * Schedules CountdownTask to run first after 1000 ms and then every 1000 ms. onClick assigns a
	 * fresh Timer right before each call, so each request gets a timer created for it.
	 */
	private void startCountdown() {
		timer.schedule(new CountdownTask(this), 1000, 1000);
	}
	
	@Override
	public boolean usesTitleBar() {
		
		return true;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_forget_passwd_first;
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		getCodeButton = (Button) findViewById(R.id.get_code);
		backArrow = (ImageView) findViewById(R.id.finish_arrow);
		nextButton = (Button) findViewById(R.id.register_next);
		backLayout = (RelativeLayout) findViewById(R.id.rl_about_company_back);
		codeInput = (EditText) findViewById(R.id.register_code);
		phoneInput = (EditText) findViewById(R.id.phone_num);
		nextButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		
	}

	@Override
	public void initListener() {
		
	}
	
	public void sendCode() {
		httpClient = new OkHttpClient();
		// Builds the query by plain concatenation of the typed phone number, which has already
		// passed the 11-character and isValidPhone checks in onClick.
		String url = "http://api.wedding.example/index.php?g=cgapib" +
				"&m=register" +
				"&a=findpassword_code" +
				"&token=YOUR_API_TOKEN" +
				"&phone=" + phoneInput.getText().toString();
		
		Log.d(TAG, url);
		
		final Request request = new Request.Builder()
			                .url(url)
			                .build();
		// enqueue returns at once and the reply reaches SendCodeCallback on an OkHttp worker
		// thread, so onClick goes on to start the countdown without waiting.
		httpClient.newCall(request).enqueue(new SendCodeCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_about_company_back:
			NavigationUtil.goBack(backArrow, this);
			break;

		case R.id.get_code:
			// Both the length of 11 and ToastUtil.isValidPhone must pass. For example, a 10-digit
			// entry fails the first test and only shows the number_error toast, with no request
			// and no countdown.
			if((phoneInput.getText().toString().length() == 11) && (ToastUtil.isValidPhone(phoneInput.getText().toString()))) {
				// A value of -1 is treated as offline: only the wifi toast is shown, and no
				// request or countdown starts.
				if(NetworkUtil.getNetworkType(this) == -1) {
					ToastUtil.showToast(this, getResources().getString(R.string.task_toast_wifi));
				}
				else {
					// Any exception from building or enqueuing the request is printed and
					// swallowed, so the countdown still starts afterwards.
					try {
						sendCode();
					}catch (Exception e) {
						e.printStackTrace();
					}

					timer = new Timer();
					startCountdown();
				}
			}
			else {
				Toast.makeText(ForgetPasswdFirstActivity.this, getResources().getString(R.string.number_error), Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.register_next:
			// Starts CheckCodeTask with this activity; the entered code is not examined here.
			new CheckCodeTask(this).execute();
			break;
	
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}

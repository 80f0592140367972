/*
 * Second step of password recovery: the user types a new password twice and submits it. When the
 * two entries match, are non-empty and the device is online, onClick starts FindPasswordRunnable
 * on a new thread. resetPassword performs the reset itself with a blocking POST. On a reply with
 * code 1 it stores credentials, marks the user logged in and opens MainActivity, finishing the
 * given activity; any other outcome clears the logged-in flag. The ForgetPasswdSecondHandler
 * receives message 2 whatever the reply code, and the server's message is saved in the message
 * field before that.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.cyralin.youga.marrysecretary.app.MyApplication;
import com.cyralin.youga.marrysecretary.model.Credentials;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.cyralin.youga.marrysecretary.util.LoginUtil;
import com.cyralin.youga.marrysecretary.util.NavigationUtil;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;
import com.cyralin.youga.marrysecretary.util.ToastUtil;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswdSecondActivity extends BaseActivity implements View.OnClickListener{
	
	private Button okButton;
	private RelativeLayout backLayout;
	private ImageView backArrow;
	private EditText passwordFirst;
	EditText passwordSecond;
	private OkHttpClient httpClient;
	
	/**
	 * Filled from the reply's message field just before the handler receives message 2, so the
	 * handler sees the current server text.
	 */
	String message;
	private final int MSG_SUCCESS = 1;
	private final int MSG_FAILURE = 2;
	
	private Handler handler = new ForgetPasswdSecondHandler(this);

	/**
	 * Blocks on execute, so it must not run on the UI thread. The form body takes username and
	 * code from the intent extras and the password from passwordSecond. The username and password
	 * parameters are used only for the saved credentials and the AppPrefs login record.
	 */
	public void resetPassword(Activity activity, String url, String username, String password)
			throws IOException
	{
		httpClient = new OkHttpClient();

		// The intent must carry extras; username and code are read from them for the form fields.
		final RequestBody body = new FormEncodingBuilder()
		.add("username", getIntent().getExtras().getString("username"))
		.add("password", passwordSecond.getText().toString())
		.add("code", getIntent().getExtras().getString("code"))
		.build();

		final Request request = new Request.Builder()
			                .url(url)
			                .post(body)
			                .build();

		Log.d(TAG, getIntent().getExtras().getString("username"));

		Response response = httpClient.newCall(request).execute();
		// Any status outside 200 to 299 ends the call with an IOException before JSON parsing, so
		// neither the handler message nor the login state changes.
		if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);

		String result = response.body().string();

		Log.d(TAG, result);
		
		try {
			// message and code are read before the handler is told. A reply missing either one
			// throws JSONException, skips message 2 and only clears the logged-in flag.
			JSONObject json=new JSONObject(result);
			message = json.getString("message");
			int status = json.getInt("code");
			// Sent for success and failure alike, before the code is checked.
			handler.sendEmptyMessage(2);
			if (status==1) {
				// uid arrives as a string and is later parsed as an int for saveLogin; for
				// example, "42" becomes 42. A non-numeric uid throws NumberFormatException, which
				// the JSONException catch does not handle, after the credentials have already been
				// saved.
				String uid=json.getString("uid");
				Credentials credentials = new Credentials();
				// The username parameter is stored as the token.
				credentials.setToken(username);
				credentials.setUid(uid);
				MyApplication.credentialStore.saveCredentials(credentials);
				
				Log.d(TAG, uid + "uid");
				
				// Login is recorded twice: an IS_LOGIN flag through LoginUtil, and the AppPrefs
				// login record together with its logged-in flag.
				SharedPreferences preferences = LoginUtil.getPreferences(activity);
				LoginUtil.putBoolean(preferences, "IS_LOGIN", true);
				
				AppPrefs.saveLogin(activity, username, password, Integer.parseInt(uid));
				AppPrefs.setLoggedIn(activity, true);
				
	        	// Passes 0 under EXTRA_FRAGMENT_INDEX, then finishes the activity that was passed
	        	// in, not necessarily this one.
	        	Intent intent = new Intent(activity, MainActivity.class);
	        	intent.putExtra("EXTRA_FRAGMENT_INDEX", 0); 
	        	activity.startActivity(intent);
	        	activity.finish();
			}
			else {
				
				AppPrefs.setLoggedIn(activity, false);
			}

		} catch (JSONException e1) {

			AppPrefs.setLoggedIn(activity, false);

			e1.printStackTrace();
		}
	}
	
	@Override
	public boolean usesTitleBar() {
		
		return true;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_forget_passwd_second;
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		backArrow = (ImageView) findViewById(R.id.finish_arrow);
		backLayout = (RelativeLayout) findViewById(R.id.rl_about_company_back);
		passwordFirst = (EditText) findViewById(R.id.passwd_first);
		passwordSecond = (EditText) findViewById(R.id.passwd_second);
		okButton = (Button) findViewById(R.id.register_ok);
		
		okButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		
	}

	@Override
	public void initListener() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_about_company_back:
			NavigationUtil.goBack(backArrow, this);
			break;

		case R.id.register_ok:
			// Both entries must be equal and non-empty. Text is compared untrimmed, so "abc" and
			// "abc " count as different.
			if(passwordFirst.getText().toString().equals(passwordSecond.getText().toString()) && !passwordFirst.getText().toString().equals("")) {
				if(NetworkUtil.getNetworkType(this) == -1) {
					ToastUtil.showToast(this, getResources().getString(R.string.task_toast_wifi));
				}
				else {
					// Each valid tap starts its own thread, and the network work runs there
					// instead of on the UI thread.
					new Thread(new FindPasswordRunnable(this)).start();
				}
			}
			else {
				Toast.makeText(ForgetPasswdSecondActivity.this, getResources().getString(R.string.passwd_different), Toast.LENGTH_SHORT).show();
			}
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

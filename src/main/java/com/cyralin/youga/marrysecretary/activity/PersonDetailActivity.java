/*
 * Edits one text value: a nickname when the "flag" extra is 2, or the "information_qianming" value
 * when it is 3. onCreate sets the layout, and initViews prefills the text field from the extras. A
 * submit click starts the matching save task when a network is present. onResume and onPause
 * report the page to Umeng analytics and to JPush. The class extends Activity directly, so it does
 * its own window and layout setup.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.model.Option;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.cyralin.youga.marrysecretary.util.NavigationUtil;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;
import com.squareup.okhttp.OkHttpClient;
import com.umeng.analytics.MobclickAgent;

public class PersonDetailActivity extends Activity implements View.OnClickListener {
	EditText nickNameEdit;
	/**
	 * Only the nickname task is kept in a field; the other task is started without one.
	 */
	private NicknameSaveTask submitTask;
	OkHttpClient httpClient;
	Option reply;
	private ImageView finishArrow;
	private TextView titleText;
	private Button submitButton;

	private RelativeLayout backLayout;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Must run before setContentView, because Android only accepts requestWindowFeature before
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_person_detail);
		initViews();
	}

	private void initViews() {
		Intent intent = getIntent();
		nickNameEdit = (EditText) findViewById(R.id.nick_name);
		submitButton = (Button) findViewById(R.id.person_submit);
		finishArrow = (ImageView) findViewById(R.id.finish_arrow);
		backLayout = (RelativeLayout) findViewById(R.id.rl_about_company_back);
		titleText = (TextView) findViewById(R.id.update_title);
		submitButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		// The extras must exist. A missing "flag" reads as 0 and falls to the default branch,
		// which leaves the field empty.
		switch (intent.getExtras().getInt("flag")) {
		case 2:
			// The nickname is prefilled only when it differs from the name in AppPrefs; a
			// nick_name equal to the stored username leaves the field empty. nick_name must be
			// present, since equals is called on it.
			if (!intent.getExtras().getString("nick_name").equals(AppPrefs
					.getUsername(PersonDetailActivity.this))) {
				String str = intent.getExtras().getString("nick_name");
				nickNameEdit.setText(str);
			}
			break;
		case 3:
			// A null value leaves the field empty; any other value is prefilled.
			if (intent.getExtras().getString("information_qianming") == null) {
				intent.getExtras().getString("information_qianming");
			} else {
				nickNameEdit.setText(intent.getExtras().getString(
						"information_qianming"));
			}
			// Only this branch changes the title; with flag 2 the layout's own title stays.
			titleText.setText(getResources().getString(R.string.update_title));
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_about_company_back:
			NavigationUtil.goBack(finishArrow, this);
			break;
		case R.id.person_submit:
			// Submit uses the same flag. 2 sends NicknameSaveTask and every other value sends
			// SignatureUpdateTask. A network type of -1 stops the submit and shows the
			// task_toast_wifi message instead.
			if (getIntent().getExtras().getInt("flag") == 2) {
				if (NetworkUtil.getNetworkType(this) != -1) {
					submitTask = new NicknameSaveTask(this);
					submitTask.execute(new Void[0]);
				} else {
					Toast.makeText(this,
							getResources().getString(R.string.task_toast_wifi),
							Toast.LENGTH_SHORT).show();
				}

			} else {
				if (NetworkUtil.getNetworkType(this) != -1) {
					// This task takes Integer parameters and is given none.
					new SignatureUpdateTask(this).execute(new Integer[0]);

				} else {
					Toast.makeText(this,
							getResources().getString(R.string.task_toast_wifi),
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}

	}


	@Override
	protected void onPause() {
		super.onPause();
		// The page is reported under the name "SplashScreen"; this onPageEnd pairs with the
		// onPageStart in onResume.
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

}

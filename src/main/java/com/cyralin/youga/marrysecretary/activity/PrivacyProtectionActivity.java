/*
 * Shows the privacy text bundled as the asset text.txt on a plain screen with a back row, and
 * reports page pause and resume to Umeng and JPush.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.util.NavigationUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;

public class PrivacyProtectionActivity extends Activity implements
		View.OnClickListener {
	private TextView contentText;
	private RelativeLayout backLayout;
	private ImageView backArrow;

	/**
	 * Reads the whole asset in one read sized by available(), so it relies on that returning the
	 * full length. The bytes are decoded as GBK, so the file must be stored in that encoding. Any
	 * failure returns null.
	 */
	public String readAssetText(String fileName) {
		String text = null;

		try (InputStream is = getResources().getAssets().open(fileName)) {

			int length = is.available();

			byte[] buffer = new byte[length];

			is.read(buffer);
			String result = new String(buffer, "GBK");
			text = result;
		} catch (Exception e) {

			e.printStackTrace();

		}
		return text;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_about_company_back:
			NavigationUtil.goBack(backArrow, this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_privacy_protection);
		contentText = (TextView) findViewById(R.id.my_text);
		// A null from readAssetText makes setText leave the view empty, so a missing or unreadable
		// asset gives a blank screen rather than a crash.
		contentText.setText(readAssetText("text.txt"));
		backArrow = (ImageView) findViewById(R.id.finish_arrow);
		backLayout = (RelativeLayout) findViewById(R.id.rl_about_company_back);
		backLayout.setOnClickListener(this);
		getResources().getAssets();

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen"); // 统计页面
		MobclickAgent.onPause(this);
		JPushInterface.onPause(PrivacyProtectionActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this);
		JPushInterface.onResume(PrivacyProtectionActivity.this);
	}
}

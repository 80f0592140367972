/*
 * Screen built on BaseActivity that uses a title bar and the about-company layout. initView looks
 * up the privacy row, the back row and the back arrow. initListener then attaches listeners to the
 * two rows, so initView must run before initListener.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyralin.youga.marrysecretary.R;

public class AboutCompanyActivity extends BaseActivity{

	private LinearLayout privacyLayout;
	private RelativeLayout backLayout;
	ImageView backArrow;


	@Override
	public boolean usesTitleBar() {

		return true;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_about_company;
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		privacyLayout = (LinearLayout) findViewById(R.id.ll_to_privacy);
		backLayout = (RelativeLayout) findViewById(R.id.rl_about_company_back);
		backArrow = (ImageView) findViewById(R.id.finish_arrow);

	}

	@Override
	public void initListener() {
		privacyLayout.setOnClickListener(new AboutCompanyPrivacyListener(this));
		backLayout.setOnClickListener(new AboutCompanyClickListener(this));
	}
}

/*
 * First-run guide screen: a full-screen, title-less ViewPager of pages from WelcomePagerAdapter,
 * with four dot images and an enter button. The activity adds itself to the shared
 * MyApplication.activities list before any view setup. Page changes go to
 * WelcomePageChangeListener and the button to WelcomeEnterClickListener, and both receive this
 * activity.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.app.MyApplication;
import com.umeng.analytics.MobclickAgent;

public class WelcomeActivity extends FragmentActivity {

	private ViewPager viewPager;
	/**
	 * The button and dots are package-private, so classes in this package that hold the activity
	 * can reach them.
	 */
	Button submitButton;
	ImageView dotFirst;
	ImageView dotSecond;
	ImageView dotThird;
	ImageView dotFourth;
	/**
	 * Four drawable ids, the same count as the dot images above.
	 */
	int [] guideImages={R.drawable.wel1,R.drawable.wel3,R.drawable.wel2,R.drawable.welcome};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The title removal and the full-screen flag are applied before setContentView, which
		// requestWindowFeature requires.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.activity_welcome);
		
		MyApplication.activities.add(this);
		// The order matters: initViews must find the views before initListeners attaches listeners
		// to them.
		initData();
		initViews();
		initListeners();
	}
	
	private void initData()
	{
	}
	
	private void initViews()
	{
		viewPager = (ViewPager)findViewById(R.id.vp_welcome);
		submitButton = (Button) findViewById(R.id.bt_wel_submit);
		dotFirst = (ImageView) findViewById(R.id.dot_first);
		dotSecond = (ImageView) findViewById(R.id.dot_second);
		dotThird = (ImageView) findViewById(R.id.dot_third);
		dotFourth = (ImageView) findViewById(R.id.dot_si);

		WelcomePagerAdapter  viewPagerAdapter=new WelcomePagerAdapter(this, getSupportFragmentManager());
		
		viewPager.setAdapter(viewPagerAdapter);
	}
	
	private void initListeners()
	{
		submitButton.setOnClickListener(new WelcomeEnterClickListener(this));
		viewPager.setOnPageChangeListener(new WelcomePageChangeListener(this));
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}
	
}

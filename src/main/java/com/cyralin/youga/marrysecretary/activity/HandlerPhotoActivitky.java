/*
 * Shows a calendar screen that opens on the current month, with a back row that leaves the screen.
 * onCreate hides the title bar, inflates the layout and wires the back row. It then builds a
 * CaldroidFragment with month and year arguments, places it in the candler_id container, attaches
 * a CaldroidCallback and moves the calendar to today. onResume and onPause pair the MobclickAgent
 * and JPushInterface calls, so every resume is matched by a pause.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.candlerviews.CaldroidFragment;
import com.cyralin.youga.marrysecretary.util.NavigationUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HandlerPhotoActivitky extends FragmentActivity implements
		View.OnClickListener {

	CaldroidFragment calendarFragment;
	final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
	private RelativeLayout backLayout;
	private ImageView finishArrow;
	private LinearLayout calendarContainer;

	private void initViews() {
		/** 获取布局 **/
		backLayout = (RelativeLayout) findViewById(R.id.rl1);
		// Kept only to be passed to NavigationUtil.goBack when the back row is tapped.
		finishArrow = (ImageView) findViewById(R.id.finish_arrow);
		calendarContainer = (LinearLayout) findViewById(R.id.candler_id);
		/** 设置监听 **/
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl1:
			// The back row is the only view that gets this activity as its click listener, so rl1
			// is the only id expected here.
			NavigationUtil.goBack(finishArrow, this);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 去掉标题栏 **/
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reserve_photograph_date);
		initViews();

		calendarFragment = new CaldroidFragment();
		Bundle args = new Bundle();
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so the argument is stored as 1 to 12; for example, March
		// reads as 2 and is passed as 3.
		args.putInt("month", cal.get(Calendar.MONTH) + 1);
		args.putInt("year", cal.get(Calendar.YEAR));
		calendarFragment.setArguments(args);

		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		t.replace(R.id.candler_id, calendarFragment);
		t.commit();
		// commit only queues the transaction, so the listener and moveToDate act on the fragment
		// object before it is attached.
		final CaldroidCallback listener = new CaldroidCallback(this);
		// Setup listener
		calendarFragment.setCaldroidListener(listener);	
		// cal has not been changed since it was created, so this is the current moment.
		Date date= cal.getTime();
		calendarFragment.moveToDate(date);	

	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page name must match the one given to onPageStart in onResume, or the page visit is
		// not paired.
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

/*
 * Lists the user's coupons in a pull-to-refresh list that loads pages of seven through
 * CouponLoadTask, with a radio group that filters by coupon status. initView starts the first
 * load. Pulling down resets to page 1 and clears the list; pulling up asks for the next page and
 * keeps what is already loaded. Loading, item clicks, tab changes and handler messages are handled
 * by separate classes that receive this activity and use its package-visible fields such as
 * pageNumber, isRefresh and couponList.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.Handler;
import android.text.format.DateUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.adapter.CouponAdapter;
import com.cyralin.youga.marrysecretary.model.UserCoupon;
import com.squareup.okhttp.OkHttpClient;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCouponActivity extends BaseActivity implements PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener2 {

	private RadioButton useButton;
	private RadioButton nouseButton;
	private RadioButton godateButton;
	private RelativeLayout backLayout;
	private RadioGroup filterGroup;
	PullToRefreshListView listView;
	CouponLoadTask loadTask;
	ArrayList<UserCoupon> couponList;
	CouponAdapter adapter;
	OkHttpClient httpClient;
	UserCoupon couponModel;
	LinearLayout emptyLayout;

	int pageSize = 7;
	/**
	 * Pages are numbered from 1; a pull-down sets this back to 1 and each pull-up adds one.
	 */
	int pageNumber = 1;
	private final String tag = MyCouponActivity.class.getSimpleName();
	/**
	 * True for the first load and for pull-down refreshes, false for pull-up loads.
	 */
	boolean isRefresh = true;
	boolean isBusy = false;
	private boolean hasMore = false;
	private HashMap paramMap = new HashMap();
	int statusType = 1;

	ArrayList useList;
	ArrayList nouseList;
	ArrayList godateList;
	ImageView finishArrow;

	@Override
	public int getLayoutId() {
		return R.layout.activity_mycoupon;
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
		couponList = new ArrayList<UserCoupon>();
		useList = new ArrayList();
		nouseList = new ArrayList();
		godateList = new ArrayList();
		finishArrow = (ImageView) findViewById(R.id.finish_arrow);
		backLayout = (RelativeLayout) findViewById(R.id.rl_coupon_back);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_no_sale);
		useButton = (RadioButton) findViewById(R.id.mycoupon_use);
		nouseButton = (RadioButton) findViewById(R.id.mycoupon_nouse);
		godateButton = (RadioButton) findViewById(R.id.mycoupon_godate);
		filterGroup = (RadioGroup) findViewById(R.id.radio_gp);
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// BOTH turns on both pull directions, so onPullDownToRefresh and onPullUpToRefresh are
		// each called.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(MyCouponActivity.this);
		listView.setOnLastItemVisibleListener(MyCouponActivity.this);
		isRefresh = true;
		// A new task object is created for every load, here and in both pull callbacks.
		loadTask = new CouponLoadTask(this);
		loadTask.execute();
		filterGroup.setOnCheckedChangeListener(new CouponTabCheckedListener(this));
	}

	@Override
	public void onLastItemVisible() {

	}

	@Override
	public void initListener() {
		backLayout.setOnClickListener(new CouponButtonClickListener(this));
		listView.setOnItemClickListener(new CouponItemClickListener(this));
	}

	/** 下拉刷新 实现代码 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Labels the pull header with the current date and time as the last update.
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		pageNumber = 1;
		isRefresh = true;
		// The list is cleared before the new load starts, so page 1 results are not mixed with
		// earlier pages.
		couponList.clear();
		loadTask = new CouponLoadTask(this);
		loadTask.execute();
		// adapter is still null while no load has shown a coupon.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	
	/** 上拉加载实现代码 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		isRefresh = false;
		// Moves to the next page before loading; after the first load, page 1 becomes 2.
		pageNumber++;
		loadTask = new CouponLoadTask(this);
		loadTask.execute();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	Handler handler = new CouponHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
		// The class's simple name serves as the page name; the start here is paired with the end
		// in onPause.
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}
}

/*
 * Shows a pull-to-refresh list of photos with a back button and a slideshow button. initView looks
 * up the views, turns on both pull directions, sets the footer labels and starts the first
 * PhotoLoadTask. A pull down empties photoList, sets the last-updated label and starts a new
 * PhotoLoadTask. A pull up only ends the refresh. A slideshow click hands photoList to the photo
 * viewer screen under the "image_list" extra.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.util.NavigationUtil;
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;

/**
 * Photo list screen. It handles the back and slideshow clicks, list item clicks and the list's two
 * refresh callbacks, onPullDownToRefresh and onPullUpToRefresh.
 */
public class MyPhotoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2 {
	/**
	 * Passed with the activity to NavigationUtil.goBack when the back layout is clicked.
	 */
	private ImageView finishArrow;
	private RelativeLayout backLayout;
	private LinearLayout playAnimatorLayout;
	PullToRefreshListView photoListView;
	/**
	 * Not assigned in this class; onPullDownToRefresh checks it for null before notifying it.
	 */
	com.cyralin.youga.marrysecretary.adapter.PhotoAdapter photoAdapter;
	OkHttpClient httpClient;
	/**
	 * Created empty in initView, emptied on each pull down and sent whole as the slideshow's
	 * "image_list" extra. It is a raw ArrayList, so putStringArrayListExtra takes it through an
	 * unchecked conversion.
	 */
	ArrayList photoList;
	ArrayList images = null;

	@Override
	public boolean usesTitleBar() {
		return true;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_myphoto;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public void initView() {
		// Created before the first load task starts at the end of this method, so the refresh and
		// slideshow paths find a list once initView has run.
		photoList = new ArrayList();

		this.backLayout = ((RelativeLayout) findViewById(R.id.back));
		this.finishArrow = ((ImageView) findViewById(R.id.finish_arrow));
		this.backLayout.setOnClickListener(this);
		this.photoListView = ((PullToRefreshListView) findViewById(R.id.pull_myphoto));
		// BOTH enables the header and the footer, so a pull in either direction reaches the
		// matching OnRefreshListener2 callback.
		this.photoListView.setMode(PullToRefreshBase.Mode.BOTH);
		this.playAnimatorLayout = ((LinearLayout) findViewById(R.id.play_animator));
		this.playAnimatorLayout.setOnClickListener(this);
		// labels shown while pulling up to load more
		ILoadingLayout proxy = this.photoListView.getLoadingLayoutProxy(false, true);
		proxy.setPullLabel(getResources().getString(R.string.listview_more));
		proxy.setRefreshingLabel(getResources().getString(R.string.listview_loading));
		proxy.setReleaseLabel(getResources().getString(R.string.listview_more_realse));
		this.photoListView.setOnRefreshListener(this);
		this.photoListView.setOnItemClickListener(this);
		// The first load starts only after every view and listener above is set up; the task is
		// given no parameters.
		new PhotoLoadTask(this).execute(new Void[0]);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase paramPullToRefreshBase) {
		// The current time, formatted as an abbreviated date plus the time, becomes the header's
		// last-updated text.
		String lastUpdatedLabel = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
		paramPullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdatedLabel);
		// The list is emptied before the new load task starts; the task fills a new list on each
		// load, so a reload never adds to old entries.
		this.photoList.clear();
		new PhotoLoadTask(this).execute(new Void[0]);
		// Redraws the adapter right after the clear; before any adapter exists the null check
		// skips this.
		if (photoAdapter != null)
			photoAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase paramPullToRefreshBase) {
		// No load task starts on this path. It only redraws the list, calls onRefreshComplete and shows the
		// order_nopage message.
		photoAdapter.notifyDataSetChanged();
		photoListView.onRefreshComplete();
		Toast.makeText(this, getResources().getString(R.string.order_nopage), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View view) {
		// Only the back layout and the slideshow layout register this activity as click listener;
		// any other id falls to the default branch.
		switch (view.getId()) {
		case R.id.back:
			NavigationUtil.goBack(finishArrow, this);
			break;
		case R.id.play_animator:
			// The viewer gets the list as it is at the moment of the click, so before any load has
			// filled it, it may be empty.
			Intent intent = new Intent();
			intent.setClass(this, com.cyralin.youga.marrysecretary.photoviewpager.MainActivity.class);
			intent.putStringArrayListExtra("image_list", photoList);
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {

	}
}

/*
 * Lists orders in a pull-to-refresh list, with a radio group, a notice area and a back button.
 * initView shows the loading dialog, starts OrderListLoadTask and schedules ImageSwitchTask every
 * 200 ms. initListener attaches a separate listener object to each view. A pull down clears the
 * orders and starts a new load, while a pull up posts ListRefreshRunnable after a delay. When a
 * load ends, updateViewState chooses between the list and the empty view, and onDestroy stops the
 * timer.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.app.MyApplication;
import com.cyralin.youga.marrysecretary.model.WeddingInfo;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Order list screen with tabs, a notice icon redrawn by a timer, and a list that reloads or pages
 * when pulled. Callbacks onPullDownToRefresh, onPullUpToRefresh and onLastItemVisible come from the two listeners.
 */
public class OrderListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, PullToRefreshBase.OnLastItemVisibleListener {
	private RadioGroup orderGroup;
	private RelativeLayout noticeLayout;
	private RelativeLayout backLayout;
	PullToRefreshListView orderListView;
	com.cyralin.youga.marrysecretary.adapter.OrderListAdapter orderAdapter;
	private ArrayList orderList;
	private ArrayList pendingOrderList;
	/**
	 * Static, so one value is shared by every instance and outlives the activity; nothing in this
	 * class resets it.
	 */
	public static int pageIndex = 0;
	ImageView finishArrow;
	ScrollView emptyScroll;
	WeddingInfo order;
	ImageView noticeImage;
	MyApplication app;
	OrderListLoadTask orderTask;
	/**
	 * Starts at 2 and is set to 2 again in initView before the first load.
	 */
	int orderType = 2;
	/**
	 * Four entries, with index_notice4 in both the second and the fourth position.
	 */
	int[] noticeIcons = { R.drawable.index_notice1, R.drawable.index_notice4,
			R.drawable.index_notice3, R.drawable.index_notice4 };


	int noticeWhat = 17;
	int noticeIndex = 0;
	/**
	 * Emptied on each pull down; updateViewState checks displayOrders, not this list.
	 */
	ArrayList<WeddingInfo> orders = new ArrayList<WeddingInfo>();
	ArrayList<WeddingInfo> displayOrders = new ArrayList<WeddingInfo>();
	private int checkedIndex = -1;
	boolean initialized = false;
	private boolean autoRefresh = true;
	private Timer noticeTimer;
	boolean refreshing;

	@Override
	public boolean usesTitleBar() {
		return true;
	}
	@Override
	public void onLastItemVisible() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_order_list;
	}
	@Override
	public void initData() {
		orderList = new ArrayList();
		pendingOrderList = new ArrayList();
	}

	@Override
	public void initView() {
		app = (MyApplication) this.getApplication();
		orderListView = (PullToRefreshListView) findViewById(R.id.lv_all_order);
		noticeLayout = (RelativeLayout) findViewById(R.id.rl_order_notice);
		orderGroup = (RadioGroup) findViewById(R.id.rg_order);
		finishArrow = (ImageView) findViewById(R.id.finish_arrow);
		backLayout = (RelativeLayout) findViewById(R.id.rl_about_company_back);
		emptyScroll = (ScrollView) findViewById(R.id.ll_no_order);
		// BOTH enables the header and the footer, so both OnRefreshListener2 callbacks can fire.
		orderListView.setMode(PullToRefreshBase.Mode.BOTH);
		orderListView.setOnRefreshListener(this);
		orderListView.setOnLastItemVisibleListener(this);
		// labels shown while pulling up to load more
		ILoadingLayout proxy = this.orderListView.getLoadingLayoutProxy(false, true);
		proxy.setPullLabel(getResources().getString(R.string.listview_more));
		proxy.setRefreshingLabel(getResources().getString(
				R.string.listview_loading));
		proxy.setReleaseLabel(getResources().getString(
				R.string.listview_more_realse));
		noticeImage = (ImageView) findViewById(R.id.im_notice);
		// The dialog stays up until updateViewState hides it when the load is over.
		showLoading(getResources().getString(R.string.loading));
		orderType = 2;
		orderTask = new OrderListLoadTask(this);
		orderTask.execute(new Void[0]);
		noticeTimer = new Timer();
		// ImageSwitchTask runs at once and then every 200 ms on the Timer's own thread, until
		// onDestroy cancels the timer.
		noticeTimer.schedule(new ImageSwitchTask(this), 0L, 200L);
	}



	@Override
	public void initListener() {
		// Set to true before any of the listeners is attached.
		refreshing = true;
		orderGroup.setOnCheckedChangeListener(new OrderFilterListener(this));
		orderListView.setOnItemClickListener(new OrderItemClickListener(this));
		noticeLayout.setOnClickListener(new EmptyClickListener(this));
		backLayout.setOnClickListener(new OrderButtonClickListener(this));

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase paramPullToRefreshBase) {
		String str = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_ABBREV_ALL
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_SHOW_TIME);
		paramPullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(str);
		// Only orders is cleared here; displayOrders is left as it is.
		this.orders.clear();
		
		orderTask = new OrderListLoadTask(this);
		orderTask.execute(new Void[0]);
		if (orderAdapter != null)
			orderAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase paramPullToRefreshBase) {
		// Nothing runs at once: ListRefreshRunnable is posted through timerHandler and runs 500 ms
		// later.
		this.timerHandler.postDelayed(new ListRefreshRunnable(this), 500L);
	}

	/**
	 * Both handlers are field initializers, so they exist before onCreate and before any task or
	 * timer that initView starts.
	 */
	final Handler uiHandler = new NetworkHintHandler(this);
	Handler timerHandler = new ImageSwitchHandler(this);

	/** Called by OrderListLoadTask once a load is over: hides the loading dialog and shows the list or the empty view. */
	void updateViewState() {
		hideLoading();
		// With no display orders the list hides and the empty scroll view shows. With three
		// orders, for example, the list shows and the empty view hides.
		if (displayOrders.size() == 0) {
			orderListView.setVisibility(View.GONE);
			emptyScroll.setVisibility(View.VISIBLE);
		} else {
			orderListView.setVisibility(View.VISIBLE);
			emptyScroll.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer drops the scheduled ImageSwitchTask, so it stops running once the
		// activity is destroyed.
		noticeTimer.cancel();
	}
}

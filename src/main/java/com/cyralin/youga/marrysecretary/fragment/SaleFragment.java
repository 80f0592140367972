/*
 * Shows the coupons for the user's city as a paged pull-to-refresh list. A network-only location
 * fix sets cityName. Each load starts a new SaleCouponTask: at setup, on a fix, on resume, on pull
 * down, on pull up and from refreshData. The task reads this fragment's city, pageNo, pageSize and
 * isFirstPage, and writes back couponList, the adapter, loadTask and isLoaded. Pull down and
 * resume go back to page 1, while pull up moves to the next page and has it appended. The task
 * reports offline and empty results through handler, and the two clickable layouts lead to login
 * or to LocationActivity.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.adapter.SaleAdapter;
import com.cyralin.youga.marrysecretary.model.Product;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠卡
 */
public class SaleFragment extends BaseFragment implements
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener2, AMapLocationListener {
    private final String tag = "SaleFragment";
    PullToRefreshListView saleListView;
    SaleAdapter couponAdapter;
    public static boolean sFlag = false;
    private RelativeLayout noneLayout;//未登录界面布局
    private RelativeLayout listLayout;//显示列表界面布局
    private TextView loginTextView, endTextView;
    /**
     * Kept so onPause can remove this listener and destroy the manager.
     */
    private LocationManagerProxy aMapLocManager;

    /**
     * When true, SaleCouponTask starts an empty list for the page. Paging on sets it false, so
     * later pages are appended to a copy of couponList instead.
     */
    boolean isFirstPage = true;
    //当前是第几页
    int pageNo = 1;
    /**
     * Items per page, sent as the page size and used to scroll to the first row of the newest
     * page; with pageNo 3 the list is placed at row (3 - 1) * 7 = 14.
     */
    int pageSize = 7;
    boolean isLoading = false;
    //存储优惠卡列表
    ArrayList couponList;
    List itemList;
    Product currentCoupon;
    //加载优惠卡的异步线程
    SaleCouponTask loadTask;
    boolean isLoaded = false;
    private int locationState = -1;
    private LinearLayout locationLayout;
    TextView cityTextView;
    /**
     * City from the last successful fix, minus its final character; null until a fix arrives, and
     * used by the task only when AppSettings.currentCity is null.
     */
    String cityName;

    @Override
    protected int getLayoutId(LayoutInflater inflater) {
        return R.layout.fragment_sale;
    }

    /**
     * 初始化UI
     */
    @Override
    protected void initViews(View view) {

        // 初始化定位，只采用网络定位
        aMapLocManager = LocationManagerProxy.getInstance(getActivity());
        // Network location only; 60 * 1000 ms and 15 m are the time and distance thresholds for
        // updates, which arrive in onLocationChanged.
        aMapLocManager.setGpsEnable(false);
        aMapLocManager.requestLocationData("lbs", 60 * 1000, 15, this);
        couponList = new ArrayList();
        itemList = new ArrayList();

        saleListView = (PullToRefreshListView) view
                .findViewById(R.id.lv_sale);
        saleListView.setMode(PullToRefreshBase.Mode.BOTH);
        saleListView.setOnRefreshListener(this);
        saleListView.setOnLastItemVisibleListener(this);
        saleListView.setSelected(false);
        noneLayout = (RelativeLayout) view.findViewById(R.id.relative_sale_none);
        listLayout = (RelativeLayout) view.findViewById(R.id.relative_listview);
        loginTextView = (TextView) view.findViewById(R.id.is_login_textview);
        endTextView = (TextView) view.findViewById(R.id.tv_sale_end);
        noneLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
        locationLayout = (LinearLayout) view.findViewById(R.id.ll_location);
        cityTextView = (TextView) view.findViewById(R.id.tv_location_city);
        // This load runs before any fix, so unless AppSettings.currentCity is set the task finds
        // no city and returns couponList unchanged.
        loadTask = new SaleCouponTask(this);
        loadTask.execute();
    }

    /**
     * 获取城市的名字
     */
    @Override
    public void onLocationChanged(
            final AMapLocation aMapLocation) {
        //定位成功
        if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0) {
            //去掉城市名的最后一个字
            cityName = aMapLocation.getCity().substring(0, aMapLocation.getCity().length() - 1);
            // 刚开始加载列表
            couponList.clear();
            // pageNo and isFirstPage are not reset here, so the new city's results load for
            // whatever page they currently point at.
            loadTask = new SaleCouponTask(this);
            loadTask.execute();
        } else {
            // 获取不到定位，错误码
            Log.e("AmapErr", "Location ERR:" + (aMapLocation != null ? aMapLocation.getAMapException().getErrorCode() : "null"));
        }
    }

    /**
     * 下拉刷新方法
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // pageNo goes back to 1 before the task starts, since the task reads it for both the
        // request and the cache key. isFirstPage makes the task replace the list with page 1.
        pageNo = 1;
        isFirstPage = true;
        couponList.clear();
        loadTask = new SaleCouponTask(this);
        loadTask.execute();
        // couponAdapter stays null until the task has delivered a first non-null result, hence the
        // check.
        if (couponAdapter != null) {
            couponAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onLastItemVisible() {
        // Only logs; the next page is loaded by onPullUpToRefresh, not by reaching the end of the
        // list.
        Log.d(tag, pageNo + "pageNo");
    }

    @Override
    protected void loadData() {

    }

    private boolean isReady;

    @Override
    protected void refreshData() {
        // isReady turns true in setListeners and visible comes from the base class; until both
        // hold nothing loads, and pageNo is left as it is.
        if (isReady && visible) {
            saleListView.setRefreshing(true);
            isFirstPage = true;
            loadTask = new SaleCouponTask(this);
            loadTask.execute();
            Log.d(tag, "优惠");
        } else {
            Log.d(tag, "优惠0");
        }
    }

    /**
     * SaleCouponTask sends message 2 here when offline with no cached page, and message 3 when the
     * server answers with code 3002 on page 1 (message 1 on a later page).
     */
    Handler handler = new SaleMessageHandler(this);


    @Override
    protected void setListeners() {
        // Must be set before refreshData, or its guard skips the first load.
        isReady = true;
        refreshData();
        saleListView.setOnItemClickListener(new SaleItemClickListener(this));

        noneLayout.setOnClickListener(new LoginClickListener(this));
        // noneLayout leads to login and finishes this activity; locationLayout opens
        // LocationActivity.
        locationLayout.setOnClickListener(new LocationClickListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(tag, "onActivityCreated");
    }

    /**
     * Platform location callbacks required by the listener interfaces; fixes are handled in the
     * AMapLocation overload.
     */
    @Override
    public void onLocationChanged(Location arg0) {
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissLoading();
        MobclickAgent.onPageEnd("MainScreen");

        // Updates are requested only in initViews, so after this the fragment receives no more
        // fixes unless its views are set up again.
        aMapLocManager.removeUpdates(this);
        aMapLocManager.destroy();
    }

    @Override
    public void onProviderDisabled(String arg0) {
    }

    @Override
    public void onProviderEnabled(String arg0) {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainScreen");
        // A fresh task on every resume reloads the list from page 1, so no page is added twice.
        pageNo = 1;
        isFirstPage = true;
        loadTask = new SaleCouponTask(this);
        loadTask.execute();
    }

    @Override
    public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
    }

    /**
     * 上拉加载下一页
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isFirstPage = false;
        // pageNo grows before the task starts, since the task reads it for the request, the cache
        // key and the scroll position; with pageSize 7, page 2 places the list at row 7.
        pageNo++;
        loadTask = new SaleCouponTask(this);
        loadTask.execute();
        if (couponAdapter != null) {
            couponAdapter.notifyDataSetChanged();
        }
    }

}

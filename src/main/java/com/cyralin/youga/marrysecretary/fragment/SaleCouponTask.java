package com.cyralin.youga.marrysecretary.fragment;

import android.util.Log;

import com.cyralin.youga.marrysecretary.model.Product;
import com.cyralin.youga.marrysecretary.adapter.SaleAdapter;
import com.cyralin.youga.marrysecretary.util.AppSettings;
import com.cyralin.youga.marrysecretary.util.BackgroundTask;
import com.cyralin.youga.marrysecretary.util.CacheStore;
import com.cyralin.youga.marrysecretary.util.HttpHelper;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SaleCouponTask extends BackgroundTask {

	final SaleFragment owner;

	SaleCouponTask(SaleFragment owner) {
		this.owner = owner;
	}

	@Override
	protected Object runInBackground(Object... params) throws IOException,
			JSONException {
		return loadCoupons();
	}

	protected ArrayList loadCoupons(Void... params) throws IOException,
			JSONException {
		String city;
		//当取得城市的名字不等于空
		if(AppSettings.currentCity!=null){
			// A city stored in AppSettings takes priority over the located cityName.
			city =AppSettings.currentCity;
			Log.i("有了当前城市-----》", city);
		} else {
			city = owner.cityName;
			Log.i("定位当前城市-----》", String.valueOf(city));
		}
		// No city yet (no location fix, none picked): nothing to ask for.
		if (city == null) {
			return owner.couponList;
		}
		String result = null;
		CacheStore cacheStore = CacheStore.getInstance(owner.getActivity());
		// -1 表示当前无网络，只读取缓存
		if(NetworkUtil.getNetworkType(owner.getActivity()) == -1){
			// Offline, each page has its own cache key, so page 2 reads saleCoupon2. On a miss,
			// message 2 is sent and the list is returned as it stands.
			result = cacheStore.read("saleCoupon" + owner.pageNo);
			if(result == null){
				owner.handler.sendEmptyMessage(2);
				return owner.couponList;
			}
			Log.d("SaleFragment",result);
		} else{
			result = HttpHelper
					.httpGet(
							"http://service.example/index.php?g=cgapid&m=coupon&areaname="+city
									+ "&a=get_newcoupons&token=YOUR_API_TOKEN&pagesize="
									+ owner.pageSize + "&p=" + owner.pageNo);
		}

		// The cached page and the fetched one are read alike.
		JSONObject json = new JSONObject(result);
		int code = json.getInt("code");
		// Code 3002 and any code other than 1 both return couponList unchanged. 3002 on the first
		// page means the city has no coupons (message 3); on a later page, the last page was passed
		// (message 1) and the list stays as it is.
		if (code == 3002) {
			owner.handler.sendEmptyMessage(owner.pageNo == 1 ? 3 : 1);
			return owner.couponList;
		}
		if (code != 1) {
			return owner.couponList;
		}

		JSONArray jsonArray = json.optJSONArray("list");

		// Only the first page starts an empty list, so later pages are appended after the items
		// already there. The list is a new one, never the one the list view shows.
		ArrayList page = new ArrayList();
		if (!owner.isFirstPage) {
			page.addAll(owner.couponList);
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject couponJson = jsonArray.optJSONObject(i);
			owner.currentCoupon = new Product(couponJson.optInt("id"),
					couponJson.optString("title"),
					couponJson.optString("imgsrc"),
					couponJson.optString("starttime"),
					couponJson.optString("endtime"));
			page.add(owner.currentCoupon);
		}
		return page;
	}



	@Override
	public void prepare() {
		Log.d("SaleFragment", owner.isFirstPage + "jaj");

	}

	@Override
	protected void handleResult(Object result) {
		updateList((ArrayList) result);
	}

	protected void updateList(ArrayList list) {
		//如果当前城市不等于空，同时改变定位栏目里显示城市的名字
		if (AppSettings.currentCity != null) {
			owner.cityTextView.setText(AppSettings.currentCity);
		} else {
			owner.cityTextView.setText(owner.cityName);
		}

		owner.saleListView.setEnabled(true);
		// Null here marks that no load is running.
		owner.loadTask = null;
		owner.isLoaded = true;
		// The adapter keeps the list it is given: a new copy is made here for couponList, so the
		// one shown never changes under the list view.
		owner.couponList = new ArrayList();
		if(list == null){
			Log.i("list是空了","到这里~~！！");
		}else {
			owner.couponList.addAll(list);
			owner.couponAdapter = new SaleAdapter(owner.getActivity(),
					list,owner.getActivity().getApplication());
			// With pageNo 3 and pageSize 7, the two calls below select 15 and then 14. The list
			// ends at index 14, the first item of page 3 counted from 0.
			owner.saleListView.setAdapter(owner.couponAdapter);
			//显示当前位置
			owner.saleListView.getRefreshableView()
					.setSelection(1 + (owner.pageNo - 1) * owner.pageSize);
			owner.saleListView.getRefreshableView()
					.setSelection((owner.pageNo - 1) * (owner.pageSize));
			owner.couponAdapter.notifyDataSetChanged();
			owner.dismissLoading();
		}


		// 通知客户端刷新完毕
		owner.saleListView.onRefreshComplete();

	}

}

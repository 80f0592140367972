/*
 * Loads one page of the signed-in user's coupons in the background and shows it in the coupon
 * list. onPreExecute shows a loading view; doInBackground reads the page from the server, or from
 * the local cache when there is no network, and keeps only coupons whose status matches the
 * current tab; onPostExecute shows the list or the empty layout and hides the loading view. The
 * task reads and writes many activity fields, so the activity must set pageNumber, statusType and
 * isRefresh before calling execute.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.model.UserCoupon;
import com.cyralin.youga.marrysecretary.adapter.CouponAdapter;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.cyralin.youga.marrysecretary.util.CacheStore;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CouponLoadTask extends AsyncTask<Void, Void, ArrayList<UserCoupon>> {
    private final MyCouponActivity activity;

    CouponLoadTask(MyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoading(activity.getResources().getString(R.string.loading));
    }

    @Override
    protected ArrayList<UserCoupon> doInBackground(Void... params) {
        // A fresh client is stored on the activity on each run; the URL carries the page size, the
        // page number and the user id read from AppPrefs.
        activity.httpClient = new OkHttpClient();
        Request request = new Request.Builder().url(
                "https://api.example/index.php?g=cgapid&m=coupon&a=get_couponsuse&token=YOUR_API_TOKEN"
                        + "&pagesize=" + activity.pageSize
                        + "&p=" + activity.pageNumber
                        + "&userid=" + String.valueOf(AppPrefs.getUid(activity))
        ).build();
        Log.d("MyCouponActivity", String.valueOf(AppPrefs.getUid(activity)) + "uid");
        String responseStr = null;
        // A network type of -1 is treated as no connection: the page is read from the cache key
        // myCoupon plus the page number, e.g. myCoupon2 for page 2.
        if (NetworkUtil.getNetworkType(activity) == -1) {
            CacheStore cacheStore = CacheStore.getInstance(activity);
            try {
                responseStr = cacheStore.read("myCoupon" + activity.pageNumber);
                // With no cached copy, message 2 makes the handler show the no-network toast, and
                // the list is returned unchanged.
                if (responseStr == null) {
                    activity.handler.sendEmptyMessage(2);
                    return activity.couponList;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                CacheStore cacheStore = CacheStore.getInstance(activity);
                Response response = activity.httpClient.newCall(request).execute();
                // A non-success reply closes the body and throws; the catch below only logs it, so
                // responseStr stays null.
                if (!response.isSuccessful()) {
                    response.body().close();
                    throw new IOException("Unexpected code " + response);
                }
                responseStr = response.body().string();
                Log.e("MyCouponActivity", responseStr);
                // The page is cached, with 86400 as the lifetime argument, only when no non-empty
                // entry exists yet, so a page already in the cache keeps its first copy.
                if (cacheStore.read("myCoupon" + activity.pageNumber) == null
                        || cacheStore.read("myCoupon" + activity.pageNumber).equals("")) {
                    cacheStore.put("myCoupon" + activity.pageNumber, responseStr, 86400);
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // Exceptions other than JSONException, including one raised for a null responseStr,
            // are dropped without logging, and the current list is returned.
            JSONObject jsonObject = new JSONObject(responseStr);
            // Code 3002 marks a page past the last one; message 1 refreshes the adapter, shows the
            // no-more-pages toast and clears isBusy, while parsing still goes on.
            if (jsonObject.getInt("code") == 3002) {
                //空页时提示
                activity.handler.sendEmptyMessage(1);
            }
            JSONArray couponArray = jsonObject.optJSONArray("list");
            // On refresh the old rows are cleared before the new page is added; otherwise the page
            // is appended to the rows already there.
            if (activity.isRefresh) {
                if (activity.couponList != null) {
                    activity.couponList.clear();
                }
            }
            // Without a list array, the list is returned as it stands, possibly just cleared.
            if (couponArray == null) {
                return activity.couponList;
            }
            // The three per-status lists are emptied here but not refilled.
            if (activity.useList.size() != 0) {
                activity.useList.clear();
            }
            if (activity.nouseList.size() != 0) {
                activity.nouseList.clear();
            }
            if (activity.godateList.size() != 0) {
                activity.godateList.clear();
            }
            for (int i = 0; i < couponArray.length(); i++) {
                JSONObject couponObject = couponArray.optJSONObject(i);
                Log.d("MyCouponActivity", couponObject.optString("gettime").toString() + "getitme");
                Log.d("MyCouponActivity", couponObject.optString("status").toString());
                // A row is kept only when its status text equals the localized string for the
                // current tab: statusType 1 keeps mycoupon_use, 2 keeps mycoupon_nouse and 3 keeps
                // mycoupon_godate; other rows are skipped. The last model built is also left in
                // couponModel.
                if (couponObject.optString("status").equals(activity.getResources()
                        .getString(R.string.mycoupon_use)) && activity.statusType == 1) {
                    activity.couponModel = new UserCoupon(couponObject.optString("title"),
                            couponObject.optString("imgsrc"),
                            couponObject.optString("imgsrc_c"),
                            couponObject.optString("content"),
                            couponObject.optString("starttime"),
                            couponObject.optString("endtime"),
                            couponObject.optInt("userid"),
                            couponObject.optInt("gettime"),
                            couponObject.optInt("usetime"),
                            couponObject.optString("sn"),
                            couponObject.optString("status"));
                    activity.couponList.add(activity.couponModel);
                } else if (couponObject.optString("status").equals(activity.getResources()
                        .getString(R.string.mycoupon_nouse)) && activity.statusType == 2) {
                    activity.couponModel = new UserCoupon(couponObject.optString("title"),
                            couponObject.optString("imgsrc"),
                            couponObject.optString("imgsrc_c"),
                            couponObject.optString("content"),
                            couponObject.optString("starttime"),
                            couponObject.optString("endtime"),
                            couponObject.optInt("userid"),
                            couponObject.optInt("gettime"),
                            couponObject.optInt("usetime"),
                            couponObject.optString("sn"),
                            couponObject.optString("status"));
                    activity.couponList.add(activity.couponModel);
                } else if (couponObject.optString("status").equals(activity.getResources()
                        .getString(R.string.mycoupon_godate)) && activity.statusType == 3) {
                    activity.couponModel = new UserCoupon(couponObject.optString("title"),
                            couponObject.optString("imgsrc"),
                            couponObject.optString("imgsrc_c"),
                            couponObject.optString("content"),
                            couponObject.optString("starttime"),
                            couponObject.optString("endtime"),
                            couponObject.optInt("userid"),
                            couponObject.optInt("gettime"),
                            couponObject.optInt("usetime"),
                            couponObject.optString("sn"),
                            couponObject.optString("status"));
                    activity.couponList.add(activity.couponModel);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return activity.couponList;
    }

    @Override
    protected void onPostExecute(ArrayList<UserCoupon> coupons) {
        super.onPostExecute(coupons);
        // Clearing loadTask lets the activity start another load.
        activity.loadTask = null;
        // When rows exist, the activity gets a new list object, which then receives the returned
        // rows; coupons still refers to the list filled in doInBackground.
        if (activity.couponList.size() != 0) {
            activity.couponList = new ArrayList<>();
        }
        // A null or empty result shows the empty layout in place of the list.
        if (coupons == null || coupons.size() == 0) {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        } else {
            activity.emptyLayout.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            activity.couponList.addAll(coupons);
            // A new adapter is built over the returned list on every successful load.
            activity.adapter = new CouponAdapter(coupons, activity, activity.getApplication());
            activity.listView.setAdapter(activity.adapter);
            activity.adapter.notifyDataSetChanged();
        }
        // Tells the list the refresh is done, on an empty page too
        activity.listView.onRefreshComplete();
        activity.hideLoading();
    }
}

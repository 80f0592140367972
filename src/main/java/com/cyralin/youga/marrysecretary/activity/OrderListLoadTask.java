/*
 * Loads the user's order list for the activity's current orderType and shows it. loadOrders runs
 * in the background: it rebuilds activity.orders from the server, or from the string cached under
 * "MyOrder" plus the type when there is no network. showOrders then runs on the main thread and
 * copies that list into displayOrders, which backs the list adapter. Errors are reported by
 * sending message 1 to the activity's uiHandler.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.cyralin.youga.marrysecretary.adapter.OrderListAdapter;
import com.cyralin.youga.marrysecretary.model.WeddingInfo;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.cyralin.youga.marrysecretary.util.CacheStore;
import com.cyralin.youga.marrysecretary.util.HttpHelper;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderListLoadTask extends AsyncTask<Void, Void, ArrayList<WeddingInfo>> {
    final OrderListActivity activity;

    OrderListLoadTask(OrderListActivity orderListActivity) {
        this.activity = orderListActivity;
    }

    protected ArrayList<WeddingInfo> loadOrders(Void... voidArr) {
        // Starting from an empty list means every early return below yields an empty list, which
        // showOrders shows as the empty view.
        this.activity.orders.clear();
        CacheStore cacheStore = CacheStore.getInstance(this.activity);
        // A network type of -1 is taken as offline, which is the only case where the cache is
        // read.
        boolean offline = NetworkUtil.getNetworkType(this.activity) == -1;
        String cached = offline ? cacheStore.read("MyOrder" + this.activity.orderType) : null;
        // Offline with nothing cached for this type, the user is told through message 1 and the
        // load ends with no request.
        if (offline && cached == null) {
            // Offline: only report when nothing is cached for this order type
            this.activity.uiHandler.sendEmptyMessage(1);
            return this.activity.orders;
        } else {
            try {
                // Offline, the cached list of this order type is read instead
                String response = offline ? cached : HttpHelper.httpPostFields("uid",
                        String.valueOf(AppPrefs.getUid(this.activity)), "type",
                        String.valueOf(this.activity.orderType),
                        "http://api.example/index.php?g=cgapid&m=myorders&a=myorderlist&token=YOUR_API_TOKEN");
                Log.d(this.activity.TAG, this.activity.orderType + "flage");
                JSONObject jSONObject = new JSONObject(response);
                // Any code other than 1, or a missing "data" array, ends the load with the empty
                // list.
                if (jSONObject.getInt("code") != 1) {
                    return this.activity.orders;
                }
                JSONArray jSONArray = jSONObject.optJSONArray("data");
                if (jSONArray == null) {
                    return this.activity.orders;
                }
                if (this.activity.orders.size() != 0) {
                    this.activity.orders.clear();
                }
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject item = jSONArray.optJSONObject(i);
                    // Each JSON item becomes a WeddingInfo whose constructor arguments follow the
                    // order of the fields read here; missing fields give 0 or an empty string.
                    this.activity.order = new WeddingInfo(item.optInt("orderid"),
                            item.optString("imgsrc"), item.optString("orderstatus"), item.optString("name"),
                            item.optString("price"), item.optInt("shopid"), item.optString("actid"),
                            item.optString("orderkey"), item.optString("photodate_status"),
                            item.optString("camer_status"), item.optString("bookdressdate_status"),
                            item.optString("selectphotodate_status"), item.optString("getphotodate_status"),
                            item.optString("tasknum"));
                    this.activity.orders.add(this.activity.order);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failed request is reported through the same message 1 as offline with no
                // cache; a JSONException is only printed and keeps the items parsed so far.
                this.activity.uiHandler.sendEmptyMessage(1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this.activity.orders;
    }

    protected void showOrders(ArrayList<WeddingInfo> arrayList) {
        super.onPostExecute(arrayList);
        this.activity.refreshing = true;
        // Clears the activity's reference to this task, which has now finished.
        this.activity.orderTask = null;
        if (this.activity.displayOrders.size() != 0) {
            this.activity.displayOrders.clear();
        }
        // An empty result hides the list and shows the empty scroll view instead.
        if (arrayList == null || arrayList.size() == 0) {
            this.activity.orderListView.setVisibility(View.GONE);
            this.activity.emptyScroll.setVisibility(View.VISIBLE);
            this.activity.updateViewState();
            Log.d(this.activity.TAG, "null1");
        } else {
            Log.d(this.activity.TAG, "null2");
            if (this.activity.displayOrders.size() != 0) {
                this.activity.displayOrders.clear();
            }
            // The adapter is given displayOrders rather than orders. The next loadOrders clears
            // orders on a background thread, and that must not empty the list on screen.
            this.activity.displayOrders.addAll(arrayList);
            this.activity.orderAdapter = new OrderListAdapter(this.activity, this.activity.displayOrders, this.activity.getApplication());
            this.activity.orderListView.setAdapter(this.activity.orderAdapter);
            this.activity.orderAdapter.notifyDataSetChanged();
            this.activity.updateViewState();
        }
        // Ends the pull-to-refresh animation on both paths.
        this.activity.orderListView.onRefreshComplete();
    }

    protected ArrayList<WeddingInfo> doInBackground(Void... voidArr) {
        return loadOrders(voidArr);
    }

    protected void onPostExecute(ArrayList<WeddingInfo> arrayList) {
        showOrders(arrayList);
    }
}

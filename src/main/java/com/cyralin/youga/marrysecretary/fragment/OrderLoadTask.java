/*
 * Loads the user's first order in the background, then fills the OrderFragment's header, status
 * rows and booking layout from it. doInBackground writes shopId, orderId, the status strings,
 * count and a WeddingInfo straight into the fragment. AsyncTask runs onPostExecute on the UI
 * thread only after that finishes; it reads the fields back, starts RemarkStatusTask and
 * CustomerTelTask for the loaded order, and broadcasts a ChangeColor intent. Values already held
 * in OrderExtras take precedence over the loaded ones on every display field.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.cyralin.youga.marrysecretary.model.WeddingInfo;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.cyralin.youga.marrysecretary.util.CacheStore;
import com.cyralin.youga.marrysecretary.util.HttpHelper;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;
import com.cyralin.youga.marrysecretary.util.OrderExtras;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class OrderLoadTask extends AsyncTask<Void, Void, ArrayList> {
    final OrderFragment fragment;

    OrderLoadTask(OrderFragment orderFragment) {
        fragment = orderFragment;
    }

    @Override
    protected ArrayList doInBackground(Void[] params) {
        // With no connection the server is not contacted. If no cached copy exists under "MyOrder"
        // plus the selected tab, message 1 goes to the fragment's handler; if a cached copy
        // exists, nothing changes here.
        CacheStore cacheStore = CacheStore.getInstance(fragment.getActivity());
        if(NetworkUtil.getNetworkType(fragment.getActivity())==-1) {
            if(cacheStore.read("MyOrder"+fragment.selectedTab)==null){
                fragment.handler.sendEmptyMessage(1);
            }
        }else {
            try {
                System.out.println(AppPrefs.getUid(fragment.getActivity()));
                // Posts the uid as a form field; the response holds code, count and, when there
                // are orders, an order object.
                String response=HttpHelper.httpPostField("uid", String.valueOf(AppPrefs.getUid(fragment.getActivity())), "http://api.example/index.php?g=cgapid&m=myorders&a=firstorder&token=YOUR_API_TOKEN");
                Log.d(fragment.simpleName, fragment.selectedTab + "flage");
                Log.i("coupon222--->", response + "");
                JSONObject json = new JSONObject(response);
                int code=json.getInt("code");
                String count = json.getString("count");
                // getString reads a numeric count as text, so 0 and "0" both match. A count of "0"
                // sends message 2 and returns early, leaving fragment.count and the order fields
                // as they were.
                if ((count == null) || (count.equals("0"))) {
                    this.fragment.handler.sendEmptyMessage(2);
                    return this.fragment.remarks;
                } else {
                    // Stored as an int for onPostExecute; for example, a count of 3 later makes
                    // bookingLayout visible.
                    fragment.count=json.getInt("count");
                    if ((code == 1) && (!count.equals("0"))) {
                        // optString gives "" for a missing key, so every field is non-null text
                        // once this block runs. A missing shopid would later make the click
                        // listeners' parseInt fail.
                        json = json.getJSONObject("order");
                        this.fragment.shopId = json.optString("shopid");
                        this.fragment.orderId = json.optString("orderid");
                        this.fragment.actId = json.optString("actid");
                        this.fragment.orderKey = json.optString("orderkey");
                        this.fragment.photoDateStatus = json.optString("photodate_status");
                        this.fragment.cameraStatus = json.optString("camer_status");
                        this.fragment.dressDateStatus = json.optString("bookdressdate_status");
                        this.fragment.selectPhotoDateStatus = json.optString("selectphotodate_status");
                        this.fragment.getPhotoDateStatus = json.optString("getphotodate_status");
                        this.fragment.taskNum = json.optString("tasknum");
                        Log.i("shopid2--->", this.fragment.shopId + "");
                        Log.i("jsonObject2.optString--->", json.optString("name") + "");
                        // WeddingInfo's setters carry the status strings here. startTime holds
                        // photodate_status, endTime holds camer_status, description holds
                        // bookdressdate_status, notes holds selectphotodate_status, contact holds
                        // getphotodate_status and remark holds tasknum. onPostExecute reads them
                        // back through the matching getters.
                        this.fragment.weddingInfo = new WeddingInfo();
                        this.fragment.weddingInfo.setAddress(json.optString("name"));
                        this.fragment.weddingInfo.setStartTime(this.fragment.photoDateStatus);
                        this.fragment.weddingInfo.setEndTime(this.fragment.cameraStatus);
                        this.fragment.weddingInfo.setDescription(this.fragment.dressDateStatus);
                        this.fragment.weddingInfo.setNotes(this.fragment.selectPhotoDateStatus);
                        this.fragment.weddingInfo.setContact(this.fragment.getPhotoDateStatus);
                        this.fragment.weddingInfo.setRemark(this.fragment.taskNum);

                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // onPostExecute does not read the returned list; it works from fragment fields.
        return this.fragment.remarks;
    }

    @Override
    protected void onPostExecute(ArrayList list) {
        // Both follow-up tasks need the order and shop ids, so they start only once an order has
        // been loaded.
        if (this.fragment.orderId != null) {
            this.fragment.remarkTask=new RemarkStatusTask(fragment);
            this.fragment.remarkTask.execute();
            this.fragment.customerTelTask = new CustomerTelTask(this.fragment);
            this.fragment.customerTelTask.execute();
        }
        this.fragment.getActivity().getIntent();
        // Only more than one order shows bookingLayout; a count of 0 or 1 hides it.
        if (fragment.count > 1) {
            this.fragment.bookingLayout.setVisibility(View.VISIBLE);
        } else if (fragment.count == 0) {
            this.fragment.bookingLayout.setVisibility(View.GONE);
        }else {
            this.fragment.bookingLayout.setVisibility(View.GONE);
        }
        // With no orders, the text views keep their previous contents. Each row prefers the
        // OrderExtras value when non-null, otherwise the matching WeddingInfo getter; for example,
        // photoDateText shows OrderExtras.photoDateStatus if set, otherwise photodate_status.
        if (fragment.count != 0) {
            if (OrderExtras.title == null) {
                this.fragment.titleText.setText(this.fragment.weddingInfo.getAddress());
            } else {
                this.fragment.titleText.setText(OrderExtras.title);
            }
            if (OrderExtras.photoDateStatus == null) {
                this.fragment.photoDateText.setText(this.fragment.weddingInfo.getStartTime());
            } else {
                this.fragment.photoDateText.setText(OrderExtras.photoDateStatus);
            }
            if (OrderExtras.cameraStatus == null) {
                this.fragment.cameraText.setText(this.fragment.weddingInfo.getEndTime());
            } else {
                this.fragment.cameraText.setText(OrderExtras.cameraStatus);
            }
            if (OrderExtras.dressDateStatus == null) {
                this.fragment.dressDateText.setText(this.fragment.weddingInfo.getDescription());
            } else {
                this.fragment.dressDateText.setText(OrderExtras.dressDateStatus);
            }
            if (OrderExtras.selectPhotoDateStatus == null) {
                this.fragment.selectPhotoDateText.setText(this.fragment.weddingInfo.getNotes());
            } else {
                this.fragment.selectPhotoDateText.setText(OrderExtras.selectPhotoDateStatus);
            }
            if (OrderExtras.getPhotoDateStatus == null) {
                this.fragment.getPhotoDateText.setText(this.fragment.weddingInfo.getContact());
            } else {
                this.fragment.getPhotoDateText.setText(OrderExtras.getPhotoDateStatus);
            }
        }
        // Color 0 is sent when the task number is "0" or no WeddingInfo exists, and 1 otherwise.
        // When OrderExtras.taskNum is set, it decides instead of the loaded remark.
        if (OrderExtras.taskNum == null) {

            if(fragment.weddingInfo == null || fragment.weddingInfo.getRemark().equals("0")) {
                Intent intent = new Intent("ChangeColor");
                intent.putExtra("color", 0);
                fragment.getActivity().sendBroadcast(intent);
            }else {
                Intent intent = new Intent("ChangeColor");
                intent.putExtra("color", 1);
                fragment.getActivity().sendBroadcast(intent);
            }
        } else if(OrderExtras.taskNum.equals("0")){
            Intent intent = new Intent("ChangeColor");
            intent.putExtra("color", 0);
            fragment.getActivity().sendBroadcast(intent);
        }else{
            Intent intent = new Intent("ChangeColor");
            intent.putExtra("color", 1);
            fragment.getActivity().sendBroadcast(intent);
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}

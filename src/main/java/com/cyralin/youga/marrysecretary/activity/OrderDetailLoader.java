/*
 * Fetches one order's details for OrderInformationActivity and fills its screen. doInBackground
 * takes orderid and shopid from the activity's intent extras. It reads the JSON from CacheStore
 * when there is no network, or else sends it as a form POST. It then parses the result straight
 * into activity fields and lists, packs them into activity.paramMap and returns that map.
 * onPostExecute copies the lists into the ones the adapters read, sets the text views and attaches
 * DressAdapter and PayAdapter, while onPreExecute and onPostExecute show and hide a loading
 * indicator.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.model.DressItem;
import com.cyralin.youga.marrysecretary.model.OrderInfo;
import com.cyralin.youga.marrysecretary.model.PayItem;
import com.cyralin.youga.marrysecretary.model.PhotoInfo;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.cyralin.youga.marrysecretary.util.CacheStore;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result is the activity's own paramMap, so the background and UI steps share it together with
 * the activity fields written during parsing.
 */
class OrderDetailLoader extends AsyncTask<HashMap, Void, HashMap> {

    final OrderInformationActivity activity;

    OrderDetailLoader(OrderInformationActivity activity) {
        this.activity = activity;
    }

    /**
     * Every early return hands back activity.paramMap as it stands; if it holds no "normal" entry,
     * onPostExecute skips the view updates and only hides the loading indicator.
     */
    @Override
    protected HashMap doInBackground(HashMap... params) {
        Response response=null;
        String responseData = null;
        Intent intent = activity.getIntent();
        // Keeps the CacheStore on the activity; the same store is read on the offline path and
        // written after a successful fetch.
        activity.cacheStore = CacheStore.getInstance(activity);
        int type = NetworkUtil.getNetworkType(activity);
        // -1: no network, fall back to the cached response
        if (type == -1) {
            // The cache key is "orderDetails" plus the order id, so orderid 42 uses
            // "orderDetails42". A missing orderid extra reads as 0 from getInt.
            String cache = activity.cacheStore.read("orderDetails" + intent.getExtras().getInt("orderid"));
            if (cache != null) {
                responseData = cache;
            } else {
                // Offline with nothing cached: there is no text to parse.
                return activity.paramMap;
            }

        } else {
            // A fresh client is made for each load and kept on the activity.
            activity.httpClient = new OkHttpClient();
            // The form carries the stored uid and the intent's orderid and shopid as decimal
            // strings.
            final RequestBody formBody = new FormEncodingBuilder()
                    .add("uid", String.valueOf(AppPrefs.getUid(activity)))
                    .add("orderid", String.valueOf(intent.getExtras().getInt("orderid")))
                    .add("shopid", String.valueOf(intent.getExtras().getInt("shopid")))
                    .build();
            Log.i("uid",String.valueOf(AppPrefs.getUid(activity)));
            Log.i("orderid",String.valueOf(intent.getExtras().getInt("orderid")));
            Log.i("shopid", String.valueOf(intent.getExtras().getInt("shopid")));
            try {
                Request request = new Request.Builder()
                        .url("https://api.example/index.php?g=cgapid&m=myorders&a=orderdetail2&token=YOUR_API_TOKEN")
                        .post(formBody)
                        .build();
                // execute() blocks until the response arrives, which is allowed here because
                // doInBackground runs off the UI thread.
                response = activity.httpClient.newCall(request).execute();
                // Any failure in this try, including a non-2xx status, lands in the catch below,
                // which returns the activity's map as it stands, as with no network and no cache.
                if (!response.isSuccessful()) {
                    response.body().close();
                    throw new IOException("Unexpected code " + response);
                }
                // string() reads the whole body at once; the body can't be read a second time.
                responseData = response.body().string();
                System.out.println(responseData);
                // The cache is written only when read() returns null or an empty string. The first
                // successful response therefore stays cached, and later fetches do not replace it.
                if (activity.cacheStore.read("orderDetails" + intent.getExtras().getInt("orderid")) == null || activity.cacheStore.read("orderDetails" + intent.getExtras().getInt("orderid")).equals("")) {
                    activity.cacheStore.put("orderDetails" + intent.getExtras().getInt("orderid"), responseData);
                }
                Log.d(activity.TAG, responseData);
            } catch (Exception e) {
                e.printStackTrace();
                return activity.paramMap;
            }
        }
        JSONObject all = null;
        // Unparseable text, whether cached or fresh, ends the load with the map as it stands.
        try {
            all = new JSONObject(responseData);
        } catch (JSONException e) {
            e.printStackTrace();
            return activity.paramMap;
        }

        // Every field below comes from the "data" object; without it the load ends here.
        JSONObject data = all.optJSONObject("data");
        if (data == null) {
            return activity.paramMap;
        }
        // optString gives "" for a missing key and the text "null" for a JSON null, which is why
        // onPostExecute treats "null" as empty. optInt gives 0 for a missing or non-numeric
        // payfor_sum or balance.
        activity.orderInfo = new OrderInfo(data.optString("orderpayforkey"),
                data.optString("booksuccessdate"), data.optString("wname"),
                data.optString("wphone"), data.optString("wqq"), data.optString("wwx"),
                data.optString("wheight"), data.optString("wweight"), data.optString("wshoesize"),
                data.optString("wbirthday"), data.optString("mname"), data.optString("mphone"),
                data.optString("mqq"), data.optString("mwx"), data.optString("mbirthday"),
                data.optString("mheight"), data.optString("mweight"), data.optString("mshoesize"),
                data.optString("origin"), data.optString("booksuccess"), data.optString("s1_name"), data.optString("s2_name"),
                data.optString("placein"), data.optString("placeout"), data.optString("isself"), data.optString("place"),
                data.optString("marrydate"), data.optString("photodate"), data.optString("bookdressdate")
                , data.optString("selectphotodate"), data.optString("getphotodate"), data.optString("cameramand"),
                data.optString("tiaoxiu"), data.optString("dresser"), data.optString("sheji"), data.optString("xuanpian")
                , data.optString("order_price"), data.optInt("payfor_sum"), data.optInt("balance"), data.optString("authorizedescr")
        );
        // The OrderInfo goes into detailList here; onPostExecute later copies that list into
        // itemList.
        activity.detailList.add(activity.orderInfo);

        // The opt getters return null for an absent key, so each array section below checks for
        // null. A missing "package" object instead fails at the first use of wedding1 and lands in
        // the catch.
        JSONObject wedding1 = data.optJSONObject("package");
        JSONArray wedding2 = data.optJSONArray("packagegoods");
        JSONArray dressDetailsArray = data.optJSONArray("dressdetails");
        JSONArray payforsArray = data.optJSONArray("payfors");
        JSONArray orderExtraSalesArray = data.optJSONArray("packageextragoods");
        String detailAll = "";
        String dress2 = "";
        String packageDetails = "";
        // One try covers every section, so an exception in any of them skips all later sections,
        // while detailAll and dress2 keep the lines built so far.
        try {

            // getJSONArray throws when "dress" is missing or not an array, which sends the whole
            // block to the catch.
            JSONArray dressArray = wedding1.getJSONArray("dress");

            // get() also throws for a missing "woman" key; the value is kept as text for
            // weddingWomenText.
            activity.womenDress = wedding1.get("woman").toString();

            if (dressArray == null) {
                Log.d(activity.TAG, "套系的信息为空");
            } else {
                // Entries are appended with no separator onto whatever weddingDress already held,
                // so ["A", "B"] on a start of "" gives "AB".
                for (int i = 0; i < dressArray.length(); i++) {
                    System.out.println(activity.weddingDress + dressArray.get(i));
                    activity.weddingDress = activity.weddingDress + dressArray.get(i);
                }
            }

            if (wedding2 == null) {
                Log.d(activity.TAG, "套系的明细为空");
            } else {
                // Each packagegoods entry adds exactly one line, picked by whether goodsizename
                // and number read "null" and whether page reads "0".
                for (int i = 0; i < wedding2.length(); i++) {
                    JSONObject dressObj = wedding2.optJSONObject(i);
                    System.out.println(dressObj.optString("goodname") + "--------" + dressObj.optString("number") + activity.getResources().getString(R.string.order_ge) + "----------" + dressObj.optString("goodsizename"));
                    // No size and no number: the name alone, e.g. "Album " followed by a newline.
                    if (dressObj.optString("goodsizename").equals("null") && dressObj.optString("number").equals("null")) {
                        detailAll = detailAll + dressObj.optString("goodname") + " " + "\n";
                    } else if (dressObj.optString("goodsizename").equals("null") && !dressObj.optString("number").equals("null")) {
                        detailAll = detailAll + dressObj.optString("goodname") + " " + " " + dressObj.optString("number") + activity.getResources().getString(R.string.order_ge) + "\n";
                    } else if (!dressObj.optString("goodsizename").equals("null") && !dressObj.optString("page").equals("0")) {
                        detailAll = detailAll + dressObj.optString("goodsizename") + " " + dressObj.optString("goodname") + " " + dressObj.optString("pnumber") + "p " + dressObj.optString("page") + "张" + "\n";
                    } else if (!dressObj.optString("goodsizename").equals("null")) {
                        detailAll = detailAll + dressObj.optString("goodsizename") + " " + dressObj.optString("goodname") + " " + "\n";
                    }

                }
            }

            if (dressDetailsArray == null) {
                Log.d(activity.TAG, "礼服为空");
            } else {
                // Each dressdetails entry becomes a DressItem of its name and number in
                // dressList2; onPostExecute moves these into dressItems, which DressAdapter shows.
                for (int i = 0; i < dressDetailsArray.length(); i++) {
                    JSONObject dressDetailsObj = dressDetailsArray.optJSONObject(i);
                    DressItem dressItem = new DressItem(dressDetailsObj.optString("name"), dressDetailsObj.optString("number"));
                    activity.dressList2.add(dressItem);
                }
            }

            if (payforsArray == null) {
                Log.d(activity.TAG, "支付明细为空");
            } else {
                // Each payfors entry becomes a PayItem of name, createor, createtime and payfor
                // added to payList; activity.payItem ends up holding the last one.
                for (int i = 0; i < payforsArray.length(); i++) {
                    JSONObject payforObj = payforsArray.optJSONObject(i);
                    activity.payItem = new PayItem(payforObj.optString("name"), payforObj.optString("createor"), payforObj.optString("createtime"), payforObj.optString("payfor"));
                    activity.payList.add(activity.payItem);
                }
            }

            if (orderExtraSalesArray == null) {

                Log.d(activity.TAG, "\u6b27\u5321\u6216\u8005\u660e\u7ec6\u4e3a\u7a7a");
            } else {
                for (int i = 0; i < orderExtraSalesArray.length(); i++) {
                    JSONObject orderExtraSalesObj = orderExtraSalesArray.optJSONObject(i);
                    System.out.println(orderExtraSalesObj.optString("goodsizename") + orderExtraSalesObj.optString("goodname") + orderExtraSalesObj.optString("number"));
                    // With a goodsizename other than "null" the line is the name, a space and the
                    // size, e.g. "Frame A4"; otherwise it is the name alone. Every entry ends with
                    // a newline.
                    if (!orderExtraSalesObj.optString("goodsizename").equals("null") && orderExtraSalesObj.optString("goodsizename") != null) {
                        if (orderExtraSalesObj.optString("goodsizename").equals("null") && orderExtraSalesObj.optString("number").equals("null")) {
                            dress2 = dress2 + orderExtraSalesObj.optString("goodname") + "\n";
                        } else {
                            dress2 = dress2 + orderExtraSalesObj.optString("goodname") + " " + orderExtraSalesObj.optString("goodsizename") + "\n";
                        }
                    } else {
                        dress2 = dress2 + orderExtraSalesObj.optString("goodname") + "\n";
                    }

                }

            }
            // photonumber, vipphotonumber and man are read from the "package" object. weddingDress
            // holds the accumulated "dress" entries.
            activity.photoInfo = new PhotoInfo(wedding1.optString("photonumber"), wedding1.optString("vipphotonumber"),
                    activity.weddingDress, wedding1.optString("man"));
            System.out.println("+" + wedding1.optString("photonumber") + "+" + wedding1.optString("vipphotonumber") + "+" + activity.weddingDress + "+" + wedding1.optString("man"));
            // vipPhotoNumber holds vipphotonumber, menDress "man" and photoLevel data's "photolevelname".
            // onPostExecute shows them in weddingVipPhotoText, weddingMenText and weddingLevelText.
            activity.photoNumber = wedding1.optString("photonumber").toString();
            activity.vipPhotoNumber = wedding1.optString("vipphotonumber").toString();
            activity.menDress = wedding1.optString("man").toString();
            activity.photoLevel = data.optString("photolevelname").toString();

            // Builds the package summary: a photo count line and a VIP photo count line, then the
            // women's dress text and the "man" value joined with the order_dress_*, order_tao and
            // order_right_kuohu strings, ending in a newline.
            packageDetails = "" + activity.getResources().getString(R.string.order_photenumber) + wedding1.optString("photonumber") + "\n" + activity.getResources().getString(R.string.order_vipphotonumberf) + wedding1.optString("vipphotonumber") + "\n" + activity.getResources().getString(R.string.order_dress_women) + activity.weddingDress + activity.getResources().getString(R.string.order_right_kuohu) + activity.getResources().getString(R.string.order_dress_man) + wedding1.optString("man") + activity.getResources().getString(R.string.order_tao) + activity.getResources().getString(R.string.order_right_kuohu) + "\n";

        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the summary is blanked, but photoInfo, photoNumber and the other
            // package fields not yet reached keep the values they had before this load.
            packageDetails = "";
        }
        // The map is filled even after a failed package parse, so onPostExecute still runs its
        // view updates with whatever was gathered.
        activity.paramMap.put("normal", activity.detailList);
        activity.paramMap.put("wedding1", activity.photoInfo);
        activity.paramMap.put("wedding2", detailAll);
        activity.paramMap.put("dress_detail", activity.dressList2);
        activity.paramMap.put("payfors", activity.payList);
        activity.paramMap.put("order_extra_sales", dress2);
        activity.paramMap.put("details", packageDetails);
        return activity.paramMap;
    }

    /**
     * Runs on the UI thread. A "normal" entry means parsing reached the data object; the results
     * are appended to the activity's lists, not swapped in.
     */
    @Override
    protected void onPostExecute(HashMap hashMap) {
        super.onPostExecute(hashMap);
        if (hashMap.get("normal") != null) {
            activity.itemList.addAll((Collection) hashMap.get("normal"));
            activity.photoList.add((PhotoInfo) hashMap.get("wedding1"));
            activity.dressItems.addAll((Collection) hashMap.get("dress_detail"));
            activity.payItems.addAll((Collection) hashMap.get("payfors"));
            String orderExtraSales = (String) hashMap.get("order_extra_sales");
            String weddingDetail = (String) hashMap.get("details");
            Log.d(activity.TAG, activity.dressItems.size() + "size");
            // Each text field below comes from the first OrderInfo in itemList, and a "null" text
            // shows as empty.
            if (activity.itemList.get(0).getOrderNumber().equals("null")) {
                activity.orderNumberText.setText("");
            } else {
                activity.orderNumberText.setText(activity.itemList.get(0).getOrderNumber());
            }
            if (activity.itemList.get(0).getCreateTime().equals("null")) {
                activity.createTimeText.setText("");
            } else {
                activity.createTimeText.setText(activity.itemList.get(0).getCreateTime());
            }

            if (activity.itemList.get(0).getBrideName().equals("null")) {
                activity.brideText.setText("");
            } else {
                activity.brideText.setText(activity.itemList.get(0).getBrideName());
            }
            if (activity.itemList.get(0).getBrideNum().equals("null")) {
                activity.brideNumText.setText("");
            } else {
                activity.brideNumText.setText(activity.itemList.get(0).getBrideNum());
            }
            if (activity.itemList.get(0).getGroomName().equals("null") || activity.itemList.get(0).getGroomName() == null) {
                activity.groomText.setText("");
            } else {
                activity.groomText.setText(activity.itemList.get(0).getGroomName());
            }
            if (activity.itemList.get(0).getGroomNum().equals("null") || activity.itemList.get(0).getGroomNum() == null) {
                activity.groomNumText.setText("");
            } else {
                activity.groomNumText.setText(activity.itemList.get(0).getGroomNum());
            }
            // weddingDetailText shows the packagegoods lines stored under "wedding2"; the
            // "details" summary is only printed.
            if (hashMap.get("wedding2").equals("null")) {
                activity.weddingDetailText.setText("");
            } else {
                System.out.println(weddingDetail + "-----------" + hashMap.get("wedding2"));
                activity.weddingDetailText.setText(hashMap.get("wedding2").toString());
            }
            // A missing note hides the whole note layout rather than showing empty text.
            if (activity.itemList.get(0).getWeddingNote().equals("null")) {
                activity.noteLayout.setVisibility(View.GONE);
            } else {
                activity.weddingNoteText.setText(activity.itemList.get(0).getWeddingNote());
            }
            if (activity.itemList.get(0).getInnerAdds().equals("null")) {
                activity.weddingInnerAddsText.setText("");
            } else {
                activity.weddingInnerAddsText.setText(activity.itemList.get(0).getInnerAdds());
            }
            if (activity.itemList.get(0).getOuterAdds().equals("null")) {
                activity.weddingOuterAddsText.setText("");
            } else {
                activity.weddingOuterAddsText.setText(activity.itemList.get(0).getOuterAdds());
            }
            if (activity.itemList.get(0).getMarryDate().equals("null")) {
                activity.marryDateText.setText("");
            } else {
                activity.marryDateText.setText(activity.itemList.get(0).getMarryDate());
            }
            // The same price fills both weddingMoneyText and weddingPriceText.
            if (activity.itemList.get(0).getWeddingMoney().equals("null")) {
                activity.weddingMoneyText.setText("");
                activity.weddingPriceText.setText("");
            } else {
                activity.weddingMoneyText.setText(activity.itemList.get(0).getWeddingMoney());
                activity.weddingPriceText.setText(activity.itemList.get(0).getWeddingMoney());
            }
            // These read the activity fields set during parsing, not the map.
            if (activity.photoNumber.equals("null")) {
                activity.weddingPhotoText.setText("");
            } else {
                activity.weddingPhotoText.setText(activity.photoNumber);
            }
            if (activity.vipPhotoNumber.equals("null")) {
                activity.weddingVipPhotoText.setText("");
            } else {
                activity.weddingVipPhotoText.setText(activity.vipPhotoNumber);
            }
            if (activity.menDress.equals("null")) {
                activity.weddingMenText.setText("");
            } else {
                activity.weddingMenText.setText(activity.menDress);
            }
            // womenDress came from get("woman").toString(), so a JSON null there reads as "null"
            // and shows empty.
            if (activity.womenDress.equals("null")) {
                activity.weddingWomenText.setText("");
            } else {
                activity.weddingWomenText.setText(activity.womenDress);
            }
            if (activity.photoLevel.equals("null")) {
                activity.weddingLevelText.setText("");
            } else {
                activity.weddingLevelText.setText(activity.photoLevel);
            }
            // lastPay is shown through String.valueOf, with no "null" check.
            activity.lastPayText.setText(String.valueOf(activity.itemList.get(0).getLastPay()));

            // The adapter reads activity.dressItems, which was filled above from "dress_detail".
            DressAdapter dressAdapter = new DressAdapter(activity);
            activity.dressList.setAdapter(dressAdapter);
            // PayAdapter likewise reads payItems, filled above from "payfors".
            PayAdapter payAdapter = new PayAdapter(activity);
            activity.payListView.setAdapter(payAdapter);

            // Scrolls back to the top once everything is filled.
            activity.scrollView.smoothScrollTo(0, 0);
        }

        // Runs on both branches, so the indicator from onPreExecute is hidden whether or not data
        // arrived.
        activity.hideLoading();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown on the UI thread before doInBackground starts.
        activity.showLoading(activity.getResources().getString(R.string.loading));
    }
}

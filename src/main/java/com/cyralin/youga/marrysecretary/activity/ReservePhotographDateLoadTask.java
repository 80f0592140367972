/*
 * Loads the photo-shoot date for one order and draws it as up to twelve digit images on the
 * reservation screen. When offline, fetchPhotoDates reads the reply cached under "PhotoDate" plus
 * the order id. Online, it posts uid, orderid and shopid and caches the reply only when no copy
 * exists; a code 1 reply becomes a PhotographDateInfo. showPhotoDates runs on the UI thread, fills
 * the title, digits and explanation, and always hides the loading dialog from onPreExecute.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.cyralin.youga.marrysecretary.util.CacheStore;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class ReservePhotographDateLoadTask extends
        AsyncTask<Void, Integer, PhotographDateInfo> {

    final ReservePhotographDateActivity activity;

    ReservePhotographDateLoadTask(ReservePhotographDateActivity activity) {
        this.activity = activity;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoading(activity.getResources().getString(R.string.loading));
    }

    @Override
    protected PhotographDateInfo doInBackground(Void... params) {
        return this.fetchPhotoDates(params);
    }

    protected PhotographDateInfo fetchPhotoDates(Void... params) {
        // A failed request leaves this empty value, which fails to parse and yields a null result.
        String json = "";
        PhotographDateInfo dateInfo = null;
        Intent intent = activity.getIntent();


        activity.cacheStore = CacheStore.getInstance(activity);
        String cacheStr="";
        if (NetworkUtil.getNetworkType(activity) == -1) {

            // Offline the cached reply is the only source; an empty cached string still goes on to
            // the parse and fails there.
            json=activity.cacheStore.read("PhotoDate"+intent.getExtras().getInt("orderid"));

            if(json==null){
                // With nothing cached, message 1 is sent to the activity's handler and null is
                // returned.
                activity.handler.sendEmptyMessage(1);

                return null;
            }

        } else {
            activity.httpClient = new OkHttpClient();
            RequestBody requestBody = new FormEncodingBuilder().add("uid", String.valueOf(AppPrefs.getUid(activity))).add("orderid", String.valueOf(intent.getExtras().getInt("orderid"))).add("shopid", String.valueOf(intent.getExtras().getInt("shopid"))).build();

            Request request = null;
            try {
                request = new Request.Builder()
                        .url("http://api.service.example/index.php?g=cgapid&m=myorders&a=photodate&token=YOUR_API_TOKEN")
                        .post(requestBody)
                        .build();
                Response response = activity.httpClient.newCall(request).execute();
                // An unsuccessful status leaves json empty, and that empty text is still cached if
                // no copy exists yet.
                if (response.isSuccessful()) {
                    json = response.body().string();
                }

                //取出缓存里面的json数据
                cacheStr = activity.cacheStore.read("PhotoDate" + intent.getExtras().getInt("orderid"));

                //已有缓存时抛出异常,不再覆盖缓存
                if (cacheStr != null && !cacheStr.equals("")) {
                    // The throw only skips the put: the fresh json still reaches the parse, so
                    // online views show new data while the cache keeps its first copy.
                    throw new IOException("Unexpected code " + response);
                }

                //进行缓存
                activity.cacheStore.put("PhotoDate" + intent.getExtras().getInt("orderid"), json);
                Log.d(activity.TAG, json);

            } catch (Exception ex) {

            }

        }

        JSONObject retJson = null;
        try {
            retJson = new JSONObject(json);
        } catch (JSONException ejs) {
            ejs.printStackTrace();
        }

        // A missing or non-numeric code reads as 0, so only code 1 builds the result.
        if (retJson != null && retJson.optInt("code") == 1) {
            dateInfo = new PhotographDateInfo(activity, retJson.optString("message"), retJson.optString("photodate"), retJson.optString("explain"));
        }

        return dateInfo;
    }

    @Override
    protected void onPostExecute(PhotographDateInfo result) {
        this.showPhotoDates(result);
    }

    protected void showPhotoDates(PhotographDateInfo result) {

        super.onPostExecute(result);
        if (result != null && !result.equals("")) {
            // The xuanyang_title_null text stands in for a date; it only swaps the title and
            // leaves the digit images as they were.
            if (result.getPhotoDate().equals(activity.getResources().getString(R.string.xuanyang_title_null))) {
                activity.photoTitle.setText(activity.getResources().getString(R.string.xuanyang_title_null));
            } else {
                activity.photoTitle.setText(activity.getResources().getString(R.string.yuyue_photo_title));

                String date = result.getPhotoDate().trim();
                // Splitting on "-" alone means the value must be digits between dashes:
                // "1234-56-78-9012" fills year1 to year4, month1, month2, day1, day2, then hour1
                // to hour4.
                String[] parts = date.split("-");
                int digitCount = 0;
                for (int i = 0; i < parts.length; i++) {
                    String part = parts[i];
                    Log.d("ss", String.valueOf(part.length()) + "ss");

                    for (int j = 0; j < part.length(); j++) {
                        // A character other than 0 to 9 makes parseInt throw, and the digit is
                        // used directly as an index into timeDrawables.
                        int digit = Integer.parseInt(part.substring(j, j + 1));
                        Log.d("ss", String.valueOf(digit) + "'ss");
                        digitCount = digitCount + 1;

                        // The slot comes from digitCount, counted across all parts, so a short
                        // part moves every later digit into an earlier slot; the thirteenth digit
                        // and beyond match no case.
                        switch (digitCount - 1) {
                            case 0:
                                activity.year1.setImageResource(activity.timeDrawables[digit]);
                                break;
                            case 1:
                                activity.year2.setImageResource(activity.timeDrawables[digit]);
                                break;
                            case 2:
                                activity.year3.setImageResource(activity.timeDrawables[digit]);
                                break;
                            case 3:
                                activity.year4.setImageResource(activity.timeDrawables[digit]);
                                break;
                            case 4:
                                activity.month1.setImageResource(activity.timeDrawables[digit]);
                                break;
                            case 5:
                                activity.month2.setImageResource(activity.timeDrawables[digit]);
                                break;
                            case 6:
                                activity.day1.setImageResource(activity.timeDrawables[digit]);
                                break;
                            case 7:
                                activity.day2.setImageResource(activity.timeDrawables[digit]);
                                break;
                            case 8:
                                activity.hour1.setImageResource(activity.timeDrawables[digit]);
                                break;
                            case 9:
                                activity.hour2.setImageResource(activity.timeDrawables[digit]);
                                break;
                            case 10:
                                activity.hour3.setImageResource(activity.timeDrawables[digit]);
                                break;
                            case 11:
                                activity.hour4.setImageResource(activity.timeDrawables[digit]);
                                break;

                        }

                    }
                }

            }

            // optString returns the text "null" for a JSON null, which is cleared from the view
            // rather than shown.
            if (result.getExplain().equals("null")) {
                activity.toastView.setText("");
            } else {
                activity.toastView.setText(result.getExplain());
            }

        }
        // This is also reached for a null result, so the loading dialog never stays up.
        activity.hideLoading();

    }

}

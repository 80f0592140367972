/*
 * Loads a date for the order named by the intent's orderid extra and shows it on
 * ReserveChoiceClothesDateActivity. onPreExecute shows a loading view. doInBackground hands off to
 * loadBookingDate, which reads the cached reply under "YuXuanDate" plus the order id when the
 * network type is -1, and otherwise posts to the bookdressdate endpoint. onPostExecute passes the
 * parsed result to showBookingDate, which draws each date digit as an image and then hides the
 * loading view. The task writes the activity's cacheStore and httpClient fields, and reports a
 * missing cache through the activity's handler.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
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

/**
 * As a raw AsyncTask, loadBookingDate runs on a worker thread while onPreExecute and onPostExecute
 * run on the UI thread, so views are only touched before and after the background step.
 */
class ClothesDateLoadTask extends AsyncTask
{

    ClothesDateLoadTask(ReserveChoiceClothesDateActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Returns null when offline with no cached reply, when the reply is not valid JSON, or when
     * the JSON code is not 1. Online, a network IOException is swallowed and reply stays empty, so
     * that case also ends as null.
     */
    protected ClothesDateResult loadBookingDate(Void... params)
    {
        ClothesDateResult result = null;
        String reply = "";
        Intent intent = activity.getIntent();
        // Sets the activity's shared cacheStore field before either branch uses it.
        activity.cacheStore = CacheStore.getInstance(activity);
        if(NetworkUtil.getNetworkType(activity) == -1)
        {
            // For orderid 42 the key is "YuXuanDate42". The intent must carry extras, and a
            // missing orderid reads as 0.
            reply = activity.cacheStore.read("YuXuanDate" + intent.getExtras().getInt("orderid"));
            if(reply == null)
            {
                // Message 1 tells the activity that no cached reply exists. Returning null makes
                // showBookingDate leave every view alone and only hide the loading view.
                activity.handler.sendEmptyMessage(1);
                return result;
            }
        } else
        {
            // A new client is created on every online run and stored on the activity.
            activity.httpClient = new OkHttpClient();
            // Sends uid, orderid and shopid as form fields. A missing shopid extra is sent as 0.
            RequestBody requestBody = new FormEncodingBuilder().add("uid", String.valueOf(AppPrefs.getUid(activity))).add("orderid", String.valueOf(intent.getExtras().getInt("orderid"))).add("shopid", String.valueOf(intent.getExtras().getInt("shopid"))).build();
            try
            {
                Request request = new Request.Builder().url("http://api.example/index.php?g=cgapid&m=myorders&a=bookdressdate&token=YOUR_API_TOKEN").post(requestBody).build();
                // execute() blocks, which is allowed on this worker thread. An IOException here
                // skips the caching step and lands in the empty catch, leaving reply empty.
                Response response = activity.httpClient.newCall(request).execute();
                // A failed HTTP status leaves reply as the empty string. That string then fails JSON
                // parsing, and the result becomes null.
                if(response.isSuccessful())
                    reply = response.body().string();
                else
                    response.body().close();
                // The throw in the else branch lands in the empty catch below, so parsing still
                // uses the freshly fetched reply.
                if(activity.cacheStore.read("YuXuanDate" + intent.getExtras().getInt("orderid")) == null || activity.cacheStore.read("YuXuanDate" + intent.getExtras().getInt("orderid")).equals(""))
                {
                    // This runs only when no non-empty copy is cached, so the first fetched reply,
                    // even an empty one, becomes the offline copy.
                    activity.cacheStore.put("YuXuanDate" + intent.getExtras().getInt("orderid"), reply);
                } else
                {
                    // an existing cached copy is not overwritten
                    throw new IOException("Unexpected code " + response);
                }
            }
            catch(Exception exception) { }
        }
        Log.d(activity.TAG, reply);
        JSONObject json;
        try
        {
            // An empty reply throws JSONException here, so json becomes null.
            json = new JSONObject(reply);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            json = null;
        }
        // optInt yields 0 for a missing code, so only an explicit code of 1 builds a result.
        // optString yields an empty string for a missing key and the text "null" for a JSON null,
        // which showBookingDate checks for.
        if(json != null && json.optInt("code") == 1)
            result = new ClothesDateResult(activity, json.optString("message"), json.optString("bookdressdate"), json.optString("bookdress_explain"));
        return result;
    }

    /**
     * Runs on the UI thread. Only a null result skips the block: ClothesDateResult does not
     * override equals, so it never equals the empty string.
     */
    protected void showBookingDate(ClothesDateResult result)
    {
        super.onPostExecute(result);
        if(result != null && !result.equals(""))
        {
            // When the date equals the xuanyang_title_null text, only that text is shown and no
            // digit image changes.
            if(result.getDate().equals(activity.getResources().getString(R.string.xuanyang_title_null)))
            {
                activity.dressTimeView.setText(activity.getResources().getString(R.string.xuanyang_title_null));
            } else
            {
                activity.dressTimeView.setText(activity.getResources().getString(R.string.yuxuan_dress_title));
                // Every character of every dash-separated part must be a digit from 0 to 9,
                // because it indexes timeDrawables. Any other character makes Integer.parseInt
                // throw.
                String parts[] = result.getDate().trim().split("-");
                Log.d("ss", TextUtils.join("ss", parts));
                // digitCount counts digits across all parts, so image n shows the nth digit overall. For
                // example, parts "12" and "3" fill images 1, 2 and 3. Digits after the twelfth
                // match no case and are dropped.
                int digitCount = 0;
                // each digit of the date is shown as a digit image, in order
                for(int partIndex = 0; partIndex < parts.length; partIndex++)
                {
                    // For a date of "2016-05-20-1430", the parts are "2016", "05", "20" and
                    // "1430", and their twelve digits fill year1 through hour4 in that order.
                    String part = parts[partIndex];
                    Log.d("ss", part.length() + "ss");
                    for(int j = 0; j < part.length(); j++)
                    {
                        // A single character parsed as 0 to 9 is the timeDrawables index; for
                        // example "5" picks timeDrawables[5].
                        int digit = Integer.parseInt(part.substring(j, j + 1));
                        Log.d("ss", digit + "'ss");
                        switch(digitCount + 1)
                        {
                        case 1:
                            activity.year1.setImageResource(activity.timeDrawables[digit]);
                            break;

                        case 2:
                            activity.year2.setImageResource(activity.timeDrawables[digit]);
                            break;

                        case 3:
                            activity.year3.setImageResource(activity.timeDrawables[digit]);
                            break;

                        case 4:
                            activity.year4.setImageResource(activity.timeDrawables[digit]);
                            break;

                        case 5:
                            activity.month1.setImageResource(activity.timeDrawables[digit]);
                            break;

                        case 6:
                            activity.month2.setImageResource(activity.timeDrawables[digit]);
                            break;

                        case 7:
                            activity.day1.setImageResource(activity.timeDrawables[digit]);
                            break;

                        case 8:
                            activity.day2.setImageResource(activity.timeDrawables[digit]);
                            break;

                        case 9:
                            activity.hour1.setImageResource(activity.timeDrawables[digit]);
                            break;

                        case 10:
                            activity.hour2.setImageResource(activity.timeDrawables[digit]);
                            break;

                        case 11:
                            activity.hour3.setImageResource(activity.timeDrawables[digit]);
                            break;

                        case 12:
                            activity.hour4.setImageResource(activity.timeDrawables[digit]);
                            break;
                        }
                        digitCount++;
                    }

                }

            }
            Log.d("ss'", result.getDate());
            // The text "null" comes from a JSON null explanation and clears the toast view. Any
            // other value, including an empty string, is shown as is.
            if(result.getExplain().equals("null"))
                activity.toastView.setText("");
            else
                activity.toastView.setText(result.getExplain());
        }
        // This also runs for a null result, so the loading view shown in onPreExecute is hidden on
        // every path through this method.
        activity.hideLoading();
    }

    /**
     * The cast requires the array passed to execute to be a Void[] at runtime. loadBookingDate
     * never reads its contents.
     */
    protected Object doInBackground(Object[] params)
    {
        return loadBookingDate((Void[])params);
    }

    /**
     * A null result passes through the cast and is handled in showBookingDate.
     */
    protected void onPostExecute(Object result)
    {
        showBookingDate((ClothesDateResult)result);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        // The loading view goes up before doInBackground starts and comes down at the end of
        // showBookingDate.
        activity.showLoading(activity.getResources().getString(R.string.loading));
    }

    /**
     * The activity whose intent, views, handler and cache fields the task reads and writes.
     */
    final ReserveChoiceClothesDateActivity activity;
}

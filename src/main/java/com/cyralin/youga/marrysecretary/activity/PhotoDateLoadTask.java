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

/**
 * Loads the photo selection date for the order in the intent extras. It reads from cache under
 * "XuanPianDate" plus the order id when offline, and from the selectphotodate endpoint otherwise.
 * The digits are drawn into year1 to hour4 (year, month, day, then the four digits of the time).
 */
class PhotoDateLoadTask extends AsyncTask
{

    PhotoDateLoadTask(ReserveChoicePhotoDateActivity activity)
    {
        super();
        this.activity = activity;
    }

    protected PhotoDateResult loadPhotoDate(Void... params)
    {
        PhotoDateResult result = null;
        String reply = "";
        Intent intent = activity.getIntent();
        activity.cacheStore = CacheStore.getInstance(activity);
        // A network type of -1 counts as offline, so order 42 reads the cached key XuanPianDate42.
        if(NetworkUtil.getNetworkType(activity) == -1)
        {
            reply = activity.cacheStore.read("XuanPianDate" + intent.getExtras().getInt("orderid"));
            // When offline with nothing cached, the handler gets message 1 and null is returned,
            // so onPostExecute only hides the loading view.
            if(reply == null)
            {
                activity.handler.sendEmptyMessage(1);
                return result;
            }
        } else
        {
            activity.httpClient = new OkHttpClient();
            RequestBody requestBody = new FormEncodingBuilder().add("uid", String.valueOf(AppPrefs.getUid(activity))).add("orderid", String.valueOf(intent.getExtras().getInt("orderid"))).add("shopid", String.valueOf(intent.getExtras().getInt("shopid"))).build();
            try
            {
                Request request = new Request.Builder().url("https://api.example/index.php?g=cgapid&m=myorders&a=selectphotodate&token=YOUR_API_TOKEN").post(requestBody).build();
                Response response = activity.httpClient.newCall(request).execute();
                // A failed HTTP status leaves reply as the empty string, which then fails JSON parsing
                // and yields null.
                if(response.isSuccessful())
                    reply = response.body().string();
                else
                    response.body().close();
                // The throw in the else branch lands in the empty catch below. The log line is
                // then skipped, but parsing still uses the fetched reply.
                if(activity.cacheStore.read("XuanPianDate" + intent.getExtras().getInt("orderid")) == null || activity.cacheStore.read("XuanPianDate" + intent.getExtras().getInt("orderid")).equals(""))
                {
                    activity.cacheStore.put("XuanPianDate" + intent.getExtras().getInt("orderid"), reply);
                } else
                {
                    // an existing cached copy is not overwritten
                    throw new IOException("Unexpected code " + response);
                }
                Log.d(activity.TAG, reply);
            }
            catch(Exception exception)
            {
            }
        }
        JSONObject json;
        try
        {
            json = new JSONObject(reply);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            json = null;
        }
        // An unparseable reply returns null here, and so does any code other than 1 just below.
        if(json == null)
        {
            return result;
        }
        if(json.optInt("code") == 1)
            result = new PhotoDateResult(activity, json.optString("message"), json.optString("selectphotodate"), json.optString("selectphoto_explain"));
        else
            return null;

        return result;
    }

    protected void showPhotoDate(PhotoDateResult result)
    {
        super.onPostExecute(result);
        if(result != null && !result.equals(""))
        {
            // When the server sends the xuanyang_title_null text in place of a date, only the
            // title changes and no digit images are drawn.
            if(result.getDate().equals(activity.getResources().getString(R.string.xuanyang_title_null)))
            {
                activity.xuanyangTitle.setText(activity.getResources().getString(R.string.xuanyang_title_null));
            } else
            {
                activity.xuanyangTitle.setText(activity.getResources().getString(R.string.xuanyang_title));
                if(result.getExplain().equals("null"))
                    activity.toastView.setText("");
                else
                    activity.toastView.setText(result.getExplain());
                String date = result.getDate().trim();
                // Every character of every dash-separated part must be a digit from 0 to 9,
                // because it indexes timeDrawables. Any other character makes Integer.parseInt
                // throw.
                String parts[] = date.split("-");
                Log.d("ss", date);
                // digitCount counts digits across all parts, so image n shows the nth digit overall. For
                // example, parts "12" and "3" fill images 1, 2 and 3. Digits after the twelfth are
                // dropped.
                int digitCount = 0;
                // each digit of the date is shown as a digit image, in order
                for(int partIndex = 0; partIndex < parts.length; partIndex++)
                {
                    String part = parts[partIndex];
                    Log.d("ss", part.length() + "ss");
                    for(int j = 0; j < part.length(); j++)
                    {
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
            // The literal string "null" from the server is shown as an empty explanation.
            if(result.getExplain().equals("null"))
                activity.toastView.setText("");
            else
                activity.toastView.setText(result.getExplain());
        }
        // This runs on every path, including a null result, so the loading view from onPreExecute
        // is always closed.
        activity.hideLoading();
    }

    /**
     * This is a raw AsyncTask, so these untyped overrides only cast their arguments and forward to
     * the typed methods.
     */
    protected Object doInBackground(Object[] params)
    {
        return loadPhotoDate((Void[])params);
    }

    protected void onPostExecute(Object result)
    {
        showPhotoDate((PhotoDateResult)result);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.showLoading(activity.getResources().getString(R.string.loading));
    }

    final ReserveChoicePhotoDateActivity activity;
}

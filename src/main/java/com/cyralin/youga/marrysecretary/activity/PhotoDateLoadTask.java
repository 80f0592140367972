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

    PhotoDateLoadTask(ReserveChoicePhotoDateActivity reservechoicephotodateactivity)
    {
        super();
        activity = reservechoicephotodateactivity;
    }

    protected PhotoDateResult loadPhotoDate(Void avoid[])
    {
        PhotoDateResult photodateresult;
        String s;
        Intent intent;

        photodateresult = null;
        s = "";
        intent = activity.getIntent();
        activity.cacheStore = CacheStore.getInstance(activity);
        // A network type of -1 counts as offline, so order 42 reads the cached key XuanPianDate42.
        if(NetworkUtil.getNetworkType(activity) == -1)
        {
            s = activity.cacheStore.read((new StringBuilder("XuanPianDate")).append(intent.getExtras().getInt("orderid")).toString());
            // When offline with nothing cached, the handler gets message 1 and null is returned,
            // so onPostExecute only hides the loading view.
            if(s == null)
            {
                activity.handler.sendEmptyMessage(1);
                return photodateresult;
            }
        } else
        {
            activity.httpClient = new OkHttpClient();
            FormEncodingBuilder formencodingbuilder = new FormEncodingBuilder();
            RequestBody builder = formencodingbuilder.add("uid", String.valueOf(AppPrefs.getUid(activity))).add("orderid", String.valueOf(intent.getExtras().getInt("orderid"))).add("shopid", String.valueOf(intent.getExtras().getInt("shopid"))).build();
            try
            {
                Request request = (new Request.Builder()).url("https://api.example/index.php?g=cgapid&m=myorders&a=selectphotodate&token=YOUR_API_TOKEN").post(builder).build();
                Response response = activity.httpClient.newCall(request).execute();
                // A failed HTTP status leaves s as the empty string, which then fails JSON parsing
                // and yields null.
                if(response.isSuccessful())
                    s = response.body().string();
                else
                    response.body().close();
                // The throw in the else branch lands in the empty catch below. The log line is
                // then skipped, but parsing still uses the fetched s.
                if(activity.cacheStore.read((new StringBuilder("XuanPianDate")).append(intent.getExtras().getInt("orderid")).toString()) == null || activity.cacheStore.read((new StringBuilder("XuanPianDate")).append(intent.getExtras().getInt("orderid")).toString()).equals(""))
                {
                    activity.cacheStore.put((new StringBuilder("XuanPianDate")).append(intent.getExtras().getInt("orderid")).toString(), s);
                } else
                {
                    // an existing cached copy is not overwritten
                    throw new IOException((new StringBuilder("Unexpected code ")).append(response).toString());
                }
                Log.d(activity.TAG, s);
            }
            catch(Exception exception)
            {
            }
        }
        JSONObject jsonobject;
        try
        {
            jsonobject = new JSONObject(s);
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            jsonobject = null;
        }
        // An unparseable reply returns null here, and so does any code other than 1 just below.
        if(jsonobject == null)
        {
            return photodateresult;
        }
        if(jsonobject.optInt("code") == 1)
            photodateresult = new PhotoDateResult(activity, jsonobject.optString("message"), jsonobject.optString("selectphotodate"), jsonobject.optString("selectphoto_explain"));
        else
            return null;

        return photodateresult;
    }

    protected void showPhotoDate(PhotoDateResult photodateresult)
    {
        super.onPostExecute(photodateresult);
        if(photodateresult != null && !photodateresult.equals(""))
        {
            // When the server sends the xuanyang_title_null text in place of a date, only the
            // title changes and no digit images are drawn.
            if(photodateresult.getDate().equals(activity.getResources().getString(R.string.xuanyang_title_null)))
            {
                activity.xuanyangTitle.setText(activity.getResources().getString(R.string.xuanyang_title_null));
            } else
            {
                activity.xuanyangTitle.setText(activity.getResources().getString(R.string.xuanyang_title));
                if(photodateresult.getExplain().equals("null"))
                    activity.toastView.setText("");
                else
                    activity.toastView.setText(photodateresult.getExplain());
                String s = photodateresult.getDate().trim();
                // Every character of every dash-separated part must be a digit from 0 to 9,
                // because it indexes timeDrawables. Any other character makes Integer.parseInt
                // throw.
                String parts[] = s.split("-");
                Log.d("ss", s);
                // i counts digits across all parts, so image n shows the nth digit overall. For
                // example, parts "12" and "3" fill images 1, 2 and 3. Digits after the twelfth are
                // dropped.
                int i = 0;
                // each digit of the date is shown as a digit image, in order
                for(int j = 0; j < parts.length; j++)
                {
                    String s1 = parts[j];
                    Log.d("ss", (new StringBuilder(String.valueOf(s1.length()))).append("ss").toString());
                    for(int k = 0; k < s1.length(); k++)
                    {
                        int l = Integer.parseInt(s1.substring(k, k + 1));
                        Log.d("ss", (new StringBuilder(String.valueOf(l))).append("'ss").toString());
                        int i1 = i + 1;
                        switch(i1)
                        {
                        case 1: // '\001'
                            activity.year1.setImageResource(activity.timeDrawables[l]);
                            break;

                        case 2: // '\002'
                            activity.year2.setImageResource(activity.timeDrawables[l]);
                            break;

                        case 3: // '\003'
                            activity.year3.setImageResource(activity.timeDrawables[l]);
                            break;

                        case 4: // '\004'
                            activity.year4.setImageResource(activity.timeDrawables[l]);
                            break;

                        case 5: // '\005'
                            activity.month1.setImageResource(activity.timeDrawables[l]);
                            break;

                        case 6: // '\006'
                            activity.month2.setImageResource(activity.timeDrawables[l]);
                            break;

                        case 7: // '\007'
                            activity.day1.setImageResource(activity.timeDrawables[l]);
                            break;

                        case 8: // '\b'
                            activity.day2.setImageResource(activity.timeDrawables[l]);
                            break;

                        case 9: // '\t'
                            activity.hour1.setImageResource(activity.timeDrawables[l]);
                            break;

                        case 10: // '\n'
                            activity.hour2.setImageResource(activity.timeDrawables[l]);
                            break;

                        case 11: // '\013'
                            activity.hour3.setImageResource(activity.timeDrawables[l]);
                            break;

                        case 12: // '\f'
                            activity.hour4.setImageResource(activity.timeDrawables[l]);
                            break;
                        }
                        i++;
                    }

                }

            }
            Log.d("ss'", photodateresult.getDate());
            // The literal string "null" from the server is shown as an empty explanation.
            if(photodateresult.getExplain().equals("null"))
                activity.toastView.setText("");
            else
                activity.toastView.setText(photodateresult.getExplain());
        }
        // This runs on every path, including a null result, so the loading view from onPreExecute
        // is always closed.
        activity.hideLoading();
    }

    /**
     * This is a raw AsyncTask, so these untyped overrides only cast their arguments and forward to
     * the typed methods.
     */
    protected Object doInBackground(Object aobj[])
    {
        return loadPhotoDate((Void[])aobj);
    }

    protected void onPostExecute(Object obj)
    {
        showPhotoDate((PhotoDateResult)obj);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.showLoading(activity.getResources().getString(R.string.loading));
    }

    final ReserveChoicePhotoDateActivity activity;
}

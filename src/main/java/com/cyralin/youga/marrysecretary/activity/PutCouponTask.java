/*
 * Claims a coupon for the signed-in user in the background and toasts the server's reply.
 * putCoupon builds a GET request that carries the coupon id from the launching Intent and the user
 * id from AppPrefs, then returns the reply's message field. showResult runs on the UI thread and
 * shows whatever came back.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class PutCouponTask extends AsyncTask<String, Integer, String> {

    final SaleInformationActivity activity;

    PutCouponTask(SaleInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        return this.putCoupon(params);
    }

    protected String putCoupon(String... params) {
        // Each run replaces the activity's shared client with a new one.
        activity.httpClient = new OkHttpClient();
        int uid = AppPrefs.getUid(activity);
        Log.d(activity.TAG, uid + "uid");
        int couponId = activity.getIntent().getExtras().getInt("id");
        Log.d(activity.TAG, couponId + "id");
        String url = "http://api.service.example/index.php?g=cgapid&m=coupon&a=put_coupon&token=YOUR_API_TOKEN" + "&id=" + couponId + "&userid=" + uid;
        Request request = new Request.Builder()
                .url(url)
                .build();
        // This stays null unless a successful reply parses and has a message, so every failure
        // path returns null.
        String message = null;
        try {
            Response response = activity.httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String jstr = response.body().string();
                JSONObject json;
                try {
                    json = new JSONObject(jstr);
                    message = json.getString("message");
                    Log.d(activity.TAG, message);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            } else {
                // A non-success status is thrown into the catch just below, so it is only logged.
                throw new IOException("Unexpected code " + response);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        Log.d(activity.TAG, "ss" + message);
        return message;
    }

    @Override
    protected void onPostExecute(String result) {
        this.showResult(result);
    }

    protected void showResult(String string) {
        super.onPostExecute(string);
        Log.d(activity.TAG, "ss" + string);
        // The server's message is shown exactly as received.
        Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();


    }

}

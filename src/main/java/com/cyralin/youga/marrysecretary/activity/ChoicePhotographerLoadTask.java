/*
 * Fetches the photographer and make-up assignment for one order off the UI thread. doInBackground
 * reads the cache or the network depending on connectivity, writes each fresh reply to the cache,
 * and returns the parsed object only when its code is 1. onPostExecute fills the activity's text
 * views and always hides the loading dialog that onPreExecute showed.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the photographer and make-up artist of the order in the intent extras (int shopid, orderid):
 * from the camer endpoint when online, from the cache under "Camera" plus the order id when offline.
 */
class ChoicePhotographerLoadTask extends AsyncTask<Void, Integer, JSONObject> {

    final ChoicePhotographerAndMakeupArtistActivity activity;

    ChoicePhotographerLoadTask(ChoicePhotographerAndMakeupArtistActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so the dialog is up before any request
        // starts.
        activity.showLoading(activity.getResources().getString(R.string.loading));
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        String json = "";
        Intent intent = activity.getIntent();
        activity.cacheStore = CacheStore.getInstance(activity);
        // For example, orderid 57 gives the key Camera57, and the same key is used for both
        // reading and writing. getExtras() must not be null here, or this line throws.
        String key = "Camera" + intent.getExtras().getInt("orderid");
        // A network type of -1 is treated as no network.
        if (NetworkUtil.getNetworkType(activity) == -1) {
            json = activity.cacheStore.read(key);
            if (json == null) {
                // Posts what 1 to the activity's handler when there is no cached copy; returning
                // null then leaves the views untouched.
                activity.handler.sendEmptyMessage(1);
                return null;
            }
        } else {
            activity.httpClient = new OkHttpClient();
            // Sends the stored uid and the two ids from the extras, each as a string form field.
            RequestBody requestBody = new FormEncodingBuilder().add("uid", String.valueOf(AppPrefs.getUid(activity))).add("orderid", String.valueOf(intent.getExtras().getInt("orderid"))).add("shopid", String.valueOf(intent.getExtras().getInt("shopid"))).build();
            try {
                Request request = new Request.Builder()
                        .url("http://api.example/index.php?g=cgapid&m=myorders&a=camer&token=YOUR_API_TOKEN")
                        .post(requestBody)
                        .build();
                Response response = activity.httpClient.newCall(request).execute();
                // Only a successful reply is parsed and cached. On a failed status or an
                // exception, json stays the empty string, parsing below fails, and the task
                // returns null.
                if (response.isSuccessful()) {
                    json = response.body().string();
                    activity.cacheStore.put(key, json);
                    Log.d(activity.TAG, json);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        JSONObject retJson = null;
        try {
            // Empty or malformed text throws here and leaves retJson null.
            retJson = new JSONObject(json);
        } catch (JSONException ejs) {
            ejs.printStackTrace();
        }
        // optInt gives 0 when code is missing, so a reply without a code also counts as a failure.
        if (retJson != null && retJson.optInt("code") == 1) {
            return retJson;
        }
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        if (result != null) {
            activity.cameraName.setText(result.optString("camera_name"));
            activity.orderDesignCamera.setText(result.optString("camera_design"));
            activity.workNumber1.setText(result.optString("gonghao1"));
            activity.designName.setText(result.optString("design_name"));
            activity.orderDesignMakeup.setText(result.optString("design_makeup"));
            activity.workNumber2.setText(result.optString("gonghao2"));
            // A JSON null comes back from optString as the four-letter text null, so it is shown
            // as empty instead.
            if (result.optString("explain").equals("null")) {
                activity.toastText.setText("");
            } else {
                activity.toastText.setText(result.optString("explain"));
            }
        }
        // Runs on both success and failure, so the dialog from onPreExecute is always closed.
        activity.hideLoading();
    }
}

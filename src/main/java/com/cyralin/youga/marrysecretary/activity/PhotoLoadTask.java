/*
 * Fetches a JSON array of photo URLs in the background and binds it to the photo list.
 * onPreExecute shows the loading view, doInBackground fills activity.photoList when a network is
 * present, and onPostExecute builds a new PhotoAdapter over the returned list, ends the
 * pull-to-refresh and hides the loading view.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.adapter.PhotoAdapter;
import com.cyralin.youga.marrysecretary.util.CacheStore;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;

class PhotoLoadTask extends AsyncTask<Void, Void, ArrayList<String>> {
    private final MyPhotoActivity activity;

    PhotoLoadTask(MyPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoading(activity.getResources().getString(R.string.loading));
    }

    @Override
    protected ArrayList<String> doInBackground(Void... params) {
        String responseStr = null;
        CacheStore.getInstance(activity);
        // With no network (type -1), nothing is requested and the existing photoList is returned.
        if (NetworkUtil.getNetworkType(activity) != -1) {
            activity.httpClient = new OkHttpClient();
            Request request = new Request.Builder().url(
                    "https://files.example/tmp/a.php").build();
            try {
                Response response = activity.httpClient.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.body().close();
                    throw new IOException("Unexpected code " + response);
                }
                responseStr = response.body().string();
                JSONArray jsonArray = new JSONArray(responseStr);
                // photoList is replaced only after the body parses as a JSON array, so a failed
                // request or a bad body keeps the previous URLs; the list shown is never changed here.
                activity.photoList = new ArrayList<String>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String url = jsonArray.getString(i);
                    Log.d("ss", url);
                    activity.photoList.add(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return activity.photoList;
    }

    @Override
    protected void onPostExecute(ArrayList<String> strings) {
        super.onPostExecute(strings);
        // images is reset to an empty list on every load.
        activity.images = new ArrayList<String>();
        // The adapter is rebuilt over whatever list came back, including the previous list when
        // the request failed.
        activity.photoAdapter = new PhotoAdapter(activity, strings, activity.getApplication());
        activity.photoListView.setAdapter(activity.photoAdapter);
        activity.photoAdapter.notifyDataSetChanged();
        activity.photoListView.onRefreshComplete();
        activity.hideLoading();
    }
}

/*
 * Checks in the background whether the server offers a different app version and, if it does,
 * signals MainActivity's updateHandler. doInBackground stores the result of requestUpdateInfo in
 * activity.updateInfo; onPostExecute compares the server's version string with the installed
 * version name and starts an UpdateThread to post the message.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.AsyncTask;

import com.cyralin.youga.marrysecretary.model.UpdateInfo;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheckTask extends AsyncTask<Void, Void, UpdateInfo> {
    final MainActivity activity;

    VersionCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    /** GET version/xiaomishu (blocking): the server's version, app name, description and APK address. */
    public static UpdateInfo requestUpdateInfo(OkHttpClient httpClient) throws IOException, JSONException {
        Request request = new Request.Builder()
                .url("https://api.example/index.php?g=cgapid&m=version&a=xiaomishu&token=YOUR_API_TOKEN")
                .build();
        Response response = httpClient.newCall(request).execute();
        // A non-success status throws before the body is read; JSON keys that are absent become
        // empty strings through optString.
        if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response);
        }
        JSONObject jsonObj = new JSONObject(response.body().string());
        return new UpdateInfo(jsonObj.optString("version"),
                jsonObj.optString("appname"),
                jsonObj.optString("appdesc"),
                jsonObj.optString("appurl"));
    }

    @Override
    protected UpdateInfo doInBackground(Void... params) {
        activity.httpClient = new OkHttpClient();
        // Connecting may take at most 3 seconds. On a timeout or any other failure, updateInfo
        // keeps whatever it held before, which may be null.
        activity.httpClient.setConnectTimeout(3, TimeUnit.SECONDS);
        try {
            activity.updateInfo = requestUpdateInfo(activity.httpClient);
        } catch (SocketTimeoutException e) {
            return activity.updateInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity.updateInfo;
    }

    @Override
    protected void onPostExecute(UpdateInfo appInfo) {
        super.onPostExecute(appInfo);
        String version = "";
        try {
            version = activity.getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any difference triggers the update, not only a newer version: a server version of 1.2
        // against an installed 1.1 or 1.3 starts it either way. If getVersionName fails, version
        // stays empty, so any non-empty server version counts as different.
        if (appInfo != null && !appInfo.getVersion().equals(version)) {
            UpdateThread updateThread = new UpdateThread(this);
            updateThread.start();
        }
    }
}

/*
 * doInBackground fetches UpdateInfo through VersionCheckTask.requestUpdateInfo, with a 3-second
 * connect timeout, and stores it on the activity. onPostExecute compares the server's version
 * string with the installed version name.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.AsyncTask;

import com.cyralin.youga.marrysecretary.model.UpdateInfo;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * The settings' "check update": asks the server's version and, when it differs from the installed one,
 * has SettingActivity.handler show the update dialog.
 */
class SettingVersionCheckTask extends AsyncTask<Void, Void, UpdateInfo>
{
    final SettingActivity activity;

    SettingVersionCheckTask(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected UpdateInfo doInBackground(Void... params)
    {
        activity.httpClient = new OkHttpClient();
        activity.httpClient.setConnectTimeout(3, TimeUnit.SECONDS);
        try
        {
            activity.updateInfo = VersionCheckTask.requestUpdateInfo(activity.httpClient);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // After an exception, this returns whatever updateInfo the activity already held, which
        // may be from an earlier check or null.
        return activity.updateInfo;
    }

    @Override
    protected void onPostExecute(UpdateInfo updateInfo)
    {
        String version = "";
        try
        {
            version = activity.getVersionName();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // This is a plain string inequality, so any differing version, lower or higher, sends
        // message 0. If getVersionName threw, the empty string differs from every non-empty
        // version.
        if (updateInfo != null && !updateInfo.getVersion().equals(version))
        {
            activity.handler.sendEmptyMessage(0);
        }
    }
}

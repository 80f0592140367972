/*
 * Its run only calls SettingActivity.downloadApk, whose state reaches the UI through
 * SettingUpdateHandler messages.
 */
package com.cyralin.youga.marrysecretary.activity;

/** Downloads the new APK off the main thread. */
class SettingLoadThread extends Thread
{
    final SettingActivity activity;

    SettingLoadThread(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.downloadApk();
    }
}

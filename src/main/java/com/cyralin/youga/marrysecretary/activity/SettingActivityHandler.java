/*
 * Any message, whatever its what, shows the update dialog; SettingVersionCheckTask sends what 0.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.Handler;
import android.os.Message;

/** Shows the update dialog once SettingVersionCheckTask has found a newer version. */
class SettingActivityHandler extends Handler
{
    final SettingActivity activity;

    SettingActivityHandler(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        activity.showUpdateDialog();
    }
}

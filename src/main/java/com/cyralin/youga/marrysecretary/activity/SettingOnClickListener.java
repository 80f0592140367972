/*
 * Hands leaving the settings screen to NavigationUtil.goBack with the arrow image, the same call
 * the share and photograph-date screens use.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.view.View;

import com.cyralin.youga.marrysecretary.util.NavigationUtil;

/** The settings' back arrow. */
class SettingOnClickListener implements View.OnClickListener
{
    final SettingActivity activity;

    SettingOnClickListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        NavigationUtil.goBack(activity.arrowImage, activity);
    }
}

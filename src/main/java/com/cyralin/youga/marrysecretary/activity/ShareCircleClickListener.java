/*
 * Hands leaving the share screen to NavigationUtil.goBack with its arrow image.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.view.View;

import com.cyralin.youga.marrysecretary.util.NavigationUtil;

/** The back row of the share screen. */
class ShareCircleClickListener implements View.OnClickListener
{
    final ShareCircleActivity activity;

    ShareCircleClickListener(ShareCircleActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        NavigationUtil.goBack(activity.arrowImage, activity);
    }
}

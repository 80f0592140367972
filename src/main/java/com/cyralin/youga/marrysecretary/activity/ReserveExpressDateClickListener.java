/*
 * Back handler for ReserveExpressDateActivity. Any click, whatever view it hits, passes the
 * activity's backArrow and the activity to NavigationUtil.goBack.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.view.View;

import com.cyralin.youga.marrysecretary.util.NavigationUtil;

class ReserveExpressDateClickListener implements android.view.View.OnClickListener
{

    ReserveExpressDateClickListener(ReserveExpressDateActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        NavigationUtil.goBack(activity.backArrow, activity);
    }

    final ReserveExpressDateActivity activity;
}

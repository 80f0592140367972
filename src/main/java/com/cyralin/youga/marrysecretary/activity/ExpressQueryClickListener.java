/*
 * Back handler for QueryExpressActivity. Any click, whatever view it hits, passes the activity's
 * backArrow and the activity itself to NavigationUtil.goBack.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.view.View;

import com.cyralin.youga.marrysecretary.util.NavigationUtil;

class ExpressQueryClickListener implements android.view.View.OnClickListener
{

    ExpressQueryClickListener(QueryExpressActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        NavigationUtil.goBack(activity.backArrow, activity);
    }

    final QueryExpressActivity activity;
}

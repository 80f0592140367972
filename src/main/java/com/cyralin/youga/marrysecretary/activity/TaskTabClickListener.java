/*
 * Handles a click on the task tab: a user not logged in, per AppPrefs, goes to the login screen,
 * and any other user is shown page 2.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.view.View;

import com.cyralin.youga.marrysecretary.util.AppPrefs;

class TaskTabClickListener implements View.OnClickListener
{
    final MainActivity activity;

    TaskTabClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (!AppPrefs.isLoggedIn(activity))
        {
            // Finishing the main screen means pressing back on the login screen does not return to
            // it.
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
        else
        {
            // The static index is set along with the pager, and only the three other tab buttons
            // are unchecked here.
            MainActivity.currentIndex = 2;
            MainActivity.viewPager.setCurrentItem(2);
            activity.saleButton.setChecked(false);
            activity.mineButton.setChecked(false);
            activity.orderButton.setChecked(false);
        }
    }
}

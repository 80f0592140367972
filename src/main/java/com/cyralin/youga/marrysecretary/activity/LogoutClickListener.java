/*
 * Clears both login flags, finishes every screen tracked in MyApplication.activities, then starts
 * the login screen and finishes the settings screen.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cyralin.youga.marrysecretary.app.MyApplication;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.cyralin.youga.marrysecretary.util.LoginUtil;

/** Logout in the exit dialog: ends the login, closes the open screens and returns to the login screen. */
class LogoutClickListener implements View.OnClickListener
{
    final SettingActivity activity;
    final Dialog dialog;

    LogoutClickListener(SettingActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // Two separate stores keep a login flag, and this step sets both of them to false.
        LoginUtil.putBoolean(LoginUtil.getPreferences(activity), "IS_LOGIN", false);
        AppPrefs.setLoggedIn(activity, false);
        dialog.dismiss();
        for (Activity open : MyApplication.activities)
        {
            open.finish();
        }
        // Emptying the list afterwards drops references to the screens that were just finished.
        MyApplication.activities.clear();
        activity.startActivity(new Intent(activity, LoginActivity.class));
        // Finishing after the login screen starts keeps the settings screen off the back stack; if
        // it was also in the list, this second finish changes nothing.
        activity.finish();
    }
}

/*
 * Only dismisses the dialog it was built with, leaving the login and the open screens unchanged;
 * the activity argument is not stored.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.app.Dialog;
import android.view.View;

/** Cancel in the exit dialog. */
class SettingDismissClickListener implements View.OnClickListener
{
    final Dialog dialog;

    SettingDismissClickListener(SettingActivity activity, Dialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}

package com.cyralin.youga.marrysecretary.activity;

import android.app.Dialog;
import android.view.View;

/** Cancel in the exit dialog. */
class SettingDismissClickListener implements View.OnClickListener
{
    final SettingActivity activity;
    final Dialog dialog;

    SettingDismissClickListener(SettingActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}

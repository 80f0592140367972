/*
 * Only forwards the tap to showExitDialog. The dialog's buttons are handled by LogoutClickListener
 * and SettingDismissClickListener.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.view.View;

/** The settings' exit button: asks whether to log out. */
class SettingButtonClickListener implements View.OnClickListener
{
    final SettingActivity activity;

    SettingButtonClickListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.showExitDialog();
    }
}

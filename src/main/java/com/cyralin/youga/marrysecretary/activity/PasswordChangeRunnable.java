/*
 * Runnable that changes the password on a thread other than the caller's. It reads the stored
 * username and the new and old password fields, then calls activity.updatePassword with the
 * change-password endpoint. An IOException from that call is only printed.
 */
package com.cyralin.youga.marrysecretary.activity;

import com.cyralin.youga.marrysecretary.util.AppPrefs;

import java.io.IOException;

class PasswordChangeRunnable implements Runnable {
    final PersonInformationActivity activity;

    PasswordChangeRunnable(PersonInformationActivity personInformationActivity) {
        this.activity = personInformationActivity;
    }

    public void run() {
        try {
            String username = AppPrefs.getUsername(this.activity);
            // Arguments are passed as username, new password, then old password.
            this.activity.updatePassword(this.activity, "https://api.example/index.php?g=cgapib&m=register&a=changepassword&token=YOUR_API_TOKEN", username, this.activity.newPasswordInput.getText().toString(), this.activity.oldPasswordInput.getText().toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

package com.cyralin.youga.marrysecretary.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;

/**
 * Handles a choice in the sex dialog by starting a SexUpdateTask for the chosen item. The same
 * item index is both the value sent to the server and the index of the label shown.
 */
class SexSelectListener implements DialogInterface.OnClickListener {
    final PersonInformationActivity activity;

    SexSelectListener(PersonInformationActivity personInformationActivity) {
        this.activity = personInformationActivity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        String[] stringArray = this.activity.getResources().getStringArray(R.array.sex_dialog);
        SexUpdateTask sexUpdateTask = new SexUpdateTask(this.activity, which);
        // With no network, the task is created but never run, and the shown value stays as it was.
        if (NetworkUtil.getNetworkType(this.activity) == -1) {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.task_toast_wifi), Toast.LENGTH_SHORT).show();
            return;
        }
        sexUpdateTask.execute();
        // The label changes as soon as the request starts, before the server has answered.
        this.activity.sexText.setText(stringArray[which]);
    }
}

package com.cyralin.youga.marrysecretary.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;

class SexSelectListener implements DialogInterface.OnClickListener {
    final PersonInformationActivity activity;

    SexSelectListener(PersonInformationActivity personInformationActivity) {
        this.activity = personInformationActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        String[] stringArray = this.activity.getResources().getStringArray(R.array.sex_dialog);
        SexUpdateTask sexUpdateTask = new SexUpdateTask(this.activity, Integer.valueOf(i));
        if (NetworkUtil.getNetworkType(this.activity) == -1) {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.task_toast_wifi), 0).show();
            return;
        }
        sexUpdateTask.execute(new Integer[0]);
        this.activity.sexText.setText(stringArray[i]);
    }
}

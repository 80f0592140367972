package com.cyralin.youga.marrysecretary.activity;

import android.content.DialogInterface;

class DialogDismissListener2 implements  DialogInterface.OnClickListener{
    final InformationTaskActivity activity;

    DialogDismissListener2(InformationTaskActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Dismisses the dialog it is set on when its button is clicked; the activity it holds is not
 * touched.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.DialogInterface;

class TaskDeleteCancelListener implements  DialogInterface.OnClickListener{
    final InformationTaskActivity activity;

    TaskDeleteCancelListener(InformationTaskActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

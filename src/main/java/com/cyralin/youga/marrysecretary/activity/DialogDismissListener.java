/*
 * Dialog button listener that dismisses the dialog, whichever button was pressed.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    private final MyMessageActivity activity;

    DialogDismissListener(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

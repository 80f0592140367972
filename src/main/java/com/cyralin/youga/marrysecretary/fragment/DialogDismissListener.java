/*
 * Cancel handler for the marry-date dialog: it only dismisses the dialog and leaves
 * fragment.dateText as DateChangedListener last set it; the next open resets it.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;
    final DatePickerClickListener owner;

    DialogDismissListener(DatePickerClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

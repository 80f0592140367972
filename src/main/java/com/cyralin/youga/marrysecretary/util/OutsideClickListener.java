/*
 * Attached to the dialog's root; a click outside the panel starts the delayed close only while
 * dismissOnClick is true.
 */
package com.cyralin.youga.marrysecretary.util;

import android.view.View;

class OutsideClickListener implements View.OnClickListener {

    final Action dialog;

    OutsideClickListener(Action dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        if(dialog.dismissOnClick){

            dialog.dismissWithAnimation();
        }
    }
}

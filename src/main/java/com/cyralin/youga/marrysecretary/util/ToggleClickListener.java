package com.cyralin.youga.marrysecretary.util;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final Action dialog;

    ToggleClickListener(Action dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        if(dialog.dismissOnClick){

            dialog.dismissWithAnimation();
        }
    }
}

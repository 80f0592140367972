/*
 * When the dialog is shown, this makes the Action's content view visible, sets its animation to
 * Shake (replacing any earlier choice), and starts it. The DialogInterface argument is not used.
 */
package com.cyralin.youga.marrysecretary.util;

import android.content.DialogInterface;
import android.view.View;

class ShowAnimationListener implements DialogInterface.OnShowListener {

    final Action dialog;

    ShowAnimationListener(Action dialog){
        this.dialog = dialog;
    }
    @Override
    public void onShow(DialogInterface dialog) {
        this.dialog.contentView.setVisibility(View.VISIBLE);
        this.dialog.animation = DialogAnimation.Shake;
        Action.startAnimation(this.dialog,this.dialog.animation);
    }
}

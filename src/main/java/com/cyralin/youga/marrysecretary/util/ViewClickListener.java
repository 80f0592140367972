/*
 * Forwards a click on any view it is attached to into the owning Action's handleClick, passing
 * that Action.
 */
package com.cyralin.youga.marrysecretary.util;

import android.view.View;

class ViewClickListener implements View.OnClickListener {
    final Action owner;

    ViewClickListener(Action owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.handleClick(owner);
    }
}

/*
 * Click listener that runs the Action given at construction on every click; onClick never reads
 * the stored fragment.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.view.View;

import com.cyralin.youga.marrysecretary.util.Action;

class DelegateClick implements View.OnClickListener {

    final OrderFragment fragment;
    private final Action action;

    DelegateClick(OrderFragment fragment, Action action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.perform();
    }
}

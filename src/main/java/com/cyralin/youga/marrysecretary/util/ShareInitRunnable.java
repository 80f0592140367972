/*
 * Sets ShareHelper's title from app_name and its text from share_text, using the given context.
 * ShareHelper calls run() directly in its constructor, so both are set before any share method
 * reads them.
 */
package com.cyralin.youga.marrysecretary.util;

import android.content.Context;

import com.cyralin.youga.marrysecretary.R;

class ShareInitRunnable implements Runnable {
    final ShareHelper shareHelper;
    private final Context context;

    ShareInitRunnable(ShareHelper shareHelper, Context context){
        this.shareHelper = shareHelper;
        this.context = context;
    }
    @Override
    public void run() {
        shareHelper.text = context.getString(R.string.share_text);
        shareHelper.title = context.getResources().getString(R.string.app_name);
    }
}

/*
 * Posts one empty message to MainActivity's update handler from a separate thread; the handler
 * processes it on its own looper.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.Message;

class UpdateThread extends Thread {
    private final VersionCheckTask task;

    UpdateThread(VersionCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Message message = task.activity.updateHandler.obtainMessage();
        task.activity.updateHandler.sendMessage(message);
    }
}

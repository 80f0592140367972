/*
 * Timer tick for RegisterFristActivity. It posts message 1 while countdown is nonzero and message
 * 2 once countdown reaches 0, then decrements countdown.
 */
package com.cyralin.youga.marrysecretary.activity;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask
{

    RegisterCountdownTask(RegisterFristActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void run()
    {
        if(activity.countdown != 0)
            activity.handler.sendEmptyMessage(1);
        else
            activity.handler.sendEmptyMessage(2);
        activity.countdown = activity.countdown - 1;
    }

    final RegisterFristActivity activity;
}

package com.cyralin.youga.marrysecretary.activity;

import android.util.Log;

import java.io.IOException;

/**
 * Calls register with the do_register endpoint. An IOException is only printed, so the user
 * is told nothing here.
 */
class RegisterSubmitRunnable
    implements Runnable
{

    RegisterSubmitRunnable(RegisterSecondActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        try
        {
            Log.d(activity.TAG, "os");
            activity.register("https://api.example/index.php?g=cgapib&m=register&a=do_register&token=YOUR_API_TOKEN");
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    final RegisterSecondActivity activity;
}

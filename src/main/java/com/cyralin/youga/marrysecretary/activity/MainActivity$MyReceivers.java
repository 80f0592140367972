package com.cyralin.youga.marrysecretary.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

public class MainActivity$MyReceivers extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        int color = bundle.getInt("color");
        Log.v("tag", new StringBuilder("receive color: ").append(color).toString());
        if (color == 0)
            MainActivity.badgeView.setVisibility(View.GONE);
        if (color == 1)
            MainActivity.badgeView.show();
    }
}

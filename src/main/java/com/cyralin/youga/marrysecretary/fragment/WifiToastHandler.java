/*
 * Shows toasts for MineFragment using the owner's activity and resources, so the owner must be
 * attached when a message arrives.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;

class WifiToastHandler extends Handler {
	
	final MineFragment owner;
	WifiToastHandler(MineFragment owner)
	{
		this.owner = owner;
	}

   /**
    * 覆写这个方法，接收并处理消息。
    */
   @Override
   public void handleMessage(Message msg) {
       super.handleMessage(msg);
       // Only what 11 shows the task_toast_wifi toast; every other value is ignored.
       switch (msg.what) {
           case 11:
        	   Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.task_toast_wifi), Toast.LENGTH_SHORT).show();
               break;
           default:
               break;
       }
   }
}

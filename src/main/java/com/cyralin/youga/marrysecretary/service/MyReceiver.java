/*
 * Handles JPush broadcasts by intent action. A custom message sets AppSettings.pushState to 1 and
 * posts a local notification that opens MessageTestActivity with the push extras. A received
 * notification only sets pushState to 1. A tapped notification sets pushState to 2, parses shopid,
 * action and orderid from the JSON extras and starts a fresh MainActivity carrying them. Every
 * other action is only logged.
 */
package com.cyralin.youga.marrysecretary.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.cyralin.youga.marrysecretary.MessageTestActivity;
import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.activity.MainActivity;
import com.cyralin.youga.marrysecretary.util.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	/**
	 * A new helper is created for each custom message with ID 3, so each message's notification
	 * replaces the previous one.
	 */
	NotificationHelper notificationHelper;
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// bundleToString copes with a null bundle, but the branches below call bundle directly and
		// expect extras to be present.
		Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
                        
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                        AppSettings.pushState=1;
                        Log.d("JPush", "intentintetntnnnnn "+intent.toString());
                        String action = intent.getAction();
                        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                        JSONObject json;
			try {
				// The extras JSON is parsed only to log its "AAAAA" value. A missing key or
				// malformed JSON throws JSONException, which is printed, and the notification
				// below is still shown.
				json = new JSONObject(extras);
				String value = json.getString("AAAAA");
				Log.i("value====", value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
                        
                     // All push extras are copied to the intent, and NotificationHelper then adds
                     // TITLE and MSG extras before wrapping it in a PendingIntent.
                     Intent mintent = new Intent(context, MessageTestActivity.class);
                     mintent.putExtras(bundle);
                        notificationHelper = new NotificationHelper(context,3);
                     // The ticker and title are fixed strings, and the body is the pushed message
                     // text.
                     notificationHelper.showNotification(mintent, R.drawable.ic_launcher,
                           "新消息","结婚小秘书",bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                    Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            AppSettings.pushState=1;
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
                            
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户点击打开了通知");
            AppSettings.pushState=2;
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			JSONObject json;
			// These stay null if parsing fails. Keys read before the failing one keep their
			// values: a payload with shopid but no action yields shopid set, action and orderid
			// null, and tuisong "ho".
			String shopid = null;
			String action = null;
			String orderid = null;
			try {
				json = new JSONObject(extras);
				shopid = json.getString("shopid");
				action = json.getString("action");
				orderid = json.getString("orderid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Any live MainActivity is finished first. NEW_TASK below is required because a
			// receiver context has no task to start an activity in.
			if (MainActivity.instance != null) MainActivity.instance.finish();
			Intent i = new Intent(context, MainActivity.class);
			i.putExtras(bundle);
			i.putExtra("shopid",shopid);
			i.putExtra("action", action);
			i.putExtra("orderid", orderid);
			System.out.println(shopid+action+orderid);
			// tuisong is "yes" only for the actions remark1, remark2 and remark3. Any other value,
			// including a null action, gives "ho".
			if("remark1".equals(action)||"remark2".equals(action)||"remark3".equals(action)){
			i.putExtra("tuisong", "yes");
			}else {
				i.putExtra("tuisong", "ho");
			}
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(i);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            // Rich-push callbacks get no handling beyond logging their extra payload.
            Log.d("JPush", "[MyReceiver] \u9422\u3126\u57db\u93c0\u8dfa\u57cc\u9352\u765bICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
                        
        } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                  // The connection state is read from the intent itself and defaults to false when
                  // the extra is absent.
                  boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                  Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
        } else {
        			Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
	}
		/**
		 * Writes every bundle entry as a "key:…, value:…" line for the log, and returns an empty
		 * string for a null bundle. The notification ID and connection flag use their typed
		 * getters, because Bundle.getString returns null for values that are not strings.
		 */
		private static String bundleToString(Bundle bundle) {
			StringBuilder sb = new StringBuilder();
			if (bundle == null) return sb.toString();
			for (String key : bundle.keySet()) {
				if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
					sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
				} else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
					sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
				} else {
					sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
				}
			}
	return sb.toString();
	}
}

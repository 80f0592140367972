/*
 * One okhttp callback serves two screens. The chosen constructor sets exactly one of the activity
 * fields, along with that screen's handler and reset code. The callbacks run on okhttp's
 * background thread, so they only write the toast text and post messages.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.Handler;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of send_code (register) and findpassword_code (forgot password): {code, message}. The message
 * goes to the screen's handler, which toasts it (what 3); when no code was sent, the handler also
 * resets the code button (what 4 on the register screen, 2 on the forgot-password screen).
 */
class SendCodeCallback implements Callback {
	private RegisterFristActivity registerActivity;
	private ForgetPasswdFirstActivity forgetActivity;
	private final Handler handler;
	private final int resetWhat;

	SendCodeCallback(RegisterFristActivity activity) {
		registerActivity = activity;
		handler = activity.handler;
		resetWhat = 4;
	}

	SendCodeCallback(ForgetPasswdFirstActivity activity) {
		forgetActivity = activity;
		handler = activity.handler;
		resetWhat = 2;
	}

	@Override
	public void onFailure(Request request, IOException e) {
		e.printStackTrace();
		// A network failure posts only the reset, with no toast.
		handler.sendEmptyMessage(resetWhat);
	}

	@Override
	public void onResponse(Response response) throws IOException {
		String result = response.body().string();
		try {
			JSONObject jsonObject = new JSONObject(result);
			String message = jsonObject.getString("message");
			if (registerActivity != null) {
				// The text is stored before message 3 is posted, so the handler finds it already
				// set when it toasts.
				registerActivity.toastText = message;
			} else {
				forgetActivity.toastText = message;
			}
			handler.sendEmptyMessage(3);
			// The reset is posted after message 3, so the handler gets the toast first and the
			// button reset second.
			if (jsonObject.getInt("code") != 1) {
				handler.sendEmptyMessage(resetWhat);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Non-JSON text or a missing message skips the toast and only resets. If message is
			// present but code is missing, the toast has already been posted and the reset
			// follows.
			handler.sendEmptyMessage(resetWhat);
		}
	}
}

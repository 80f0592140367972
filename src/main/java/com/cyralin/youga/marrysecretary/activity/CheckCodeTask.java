/*
 * Verifies an SMS code for the forgot-password flow and moves on to the second step on success.
 * doInBackground posts the phone and code fields through HttpHelper and stores the parsed JSON
 * code and message as the activity's option. onPostExecute reads that option and chooses one of
 * three outcomes: a failure toast, the server message, or starting ForgetPasswdSecondActivity with
 * the code, and with the phone number as the username extra.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.model.Option;
import com.cyralin.youga.marrysecretary.util.HttpHelper;
import com.cyralin.youga.marrysecretary.util.ToastUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class CheckCodeTask extends AsyncTask<Void, Void, Option> {
	final ForgetPasswdFirstActivity activity;

	CheckCodeTask(ForgetPasswdFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Option doInBackground(Void... params) {
		String url = "http://api.example/index.php?g=cgapib&m=register&a=check_code&token=YOUR_API_TOKEN";
		Log.d(activity.TAG, url);
		String result = "";
		try {
			result = HttpHelper
					.httpPostFields("phone", activity.phoneInput.getText()
							.toString(), "code", activity.codeInput.getText()
							.toString(), url);
			Log.d(activity.TAG, "body" + result);
			JSONObject jsonObject = new JSONObject(result);
			activity.option = new Option(jsonObject.getInt("code"),
					jsonObject.getString("message"));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If the request or the parsing fails, option keeps whatever value it already held, which
		// is null when no earlier check was parsed; null leads to the submit_fail toast.
		return activity.option;
	}

	@Override
	protected void onPostExecute(Option option) {
		super.onPostExecute(option);
		if (option == null) {
			ToastUtil.showToast(
					activity,
					activity.getResources().getString(R.string.submit_fail));
		} else {
			// 1代表验证成功
			if (option.getCode() == 1) {
				// 验证成功
				if (activity.codeInput.getText().toString().equals("")
						|| activity.codeInput.getText().toString() == null) {
					Toast.makeText(
							activity,
							activity.getResources().getString(R.string.code_null),
							Toast.LENGTH_SHORT).show();
				} else {
					// canSend is cleared before leaving. The next screen receives the typed phone
					// number under the key username, which FindPasswordRunnable later reads.
					activity.canSend = false;
					Intent intent = new Intent();
					intent.putExtra("code",
							activity.codeInput.getText().toString());
					intent.putExtra("username",
							activity.phoneInput.getText().toString());
					intent.setClass(activity,
							ForgetPasswdSecondActivity.class);
					activity.startActivity(intent);
				}
			} else {
				ToastUtil.showToast(activity, option.getLabel());
			}
		}
	}
}

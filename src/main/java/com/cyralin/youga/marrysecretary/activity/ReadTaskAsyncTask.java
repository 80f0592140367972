/*
 * Marks a task as read on the server, and is started by WifiCheckClickListener once a network is
 * found. doInBackground posts the intent's task id with isover fixed at 2 and parses the JSON
 * reply into an Option stored in the activity's reply. On code 1, onPostExecute shows the server
 * message, sets result 4 and finishes. On code 5000 it shows no_chongfu and finishes. Any other
 * code, including the 0 used for request or parse failures, shows submit_fail and keeps the
 * activity open.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.model.Option;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class ReadTaskAsyncTask extends AsyncTask<Void, Void, Option> {
	final InformationTaskActivity activity;

	ReadTaskAsyncTask(InformationTaskActivity activity) {
		this.activity=activity;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Option doInBackground(Void... params) {
		Intent intent = activity.getIntent();
		int id = intent.getExtras().getInt("id");
		activity.httpClient = new OkHttpClient();
		RequestBody requestBody = new FormEncodingBuilder()
				.add("id", String.valueOf(id))
				.add("isover", String.valueOf(2))
				.build();
		Request request = new Request.Builder()
				.url("http://api.example/index.php?g=cgapid&m=task&a=read_task&token=YOUR_API_TOKEN")
				.post(requestBody)
				.build();
		String result = null;
		try {
			Response response = activity.httpClient.newCall(request).execute();
			// A non-success status becomes an IOException, leaving result null so the failure
			// branch below runs.
			if (!response.isSuccessful())
				throw new IOException("Unexpected code " + response);
			result = response.body().string();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (result == null) {
			// the request failed: no reply to parse
			return new Option(0, activity.getResources().getString(R.string.submit_fail));
		}
		try {
			JSONObject jsonObject = new JSONObject(result);
			String message = jsonObject.getString("message");
			int code = jsonObject.getInt("code");
			activity.reply = new Option(code, message);
			//1代表成功
		} catch (JSONException e) {
			e.printStackTrace();
			return new Option(0, activity.getResources().getString(R.string.submit_fail));
		}
		return activity.reply;
	}

	@Override
	protected void onPostExecute(Option option) {
		super.onPostExecute(option);
		Log.d(activity.TAG,"common"+option.getCode());
		if (option.getCode() == 1) {
			Toast.makeText(activity, option.getLabel(), Toast.LENGTH_SHORT).show();
			activity.setResult(4);
			activity.finish();
		} else if (option.getCode() == 5000){
			Toast.makeText(
					activity,
					activity.getResources()
							.getString(R.string.no_chongfu),
					Toast.LENGTH_SHORT).show();
			activity.finish();//处理重复日期
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.submit_fail), Toast.LENGTH_SHORT).show();
		}
	}
}

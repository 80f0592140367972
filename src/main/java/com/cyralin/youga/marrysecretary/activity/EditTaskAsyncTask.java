/*
 * Sends edits to an existing task in the background and reports the server's answer.
 * doInBackground takes the task id from the launching intent and adds the isOver completion flag,
 * the stored user id and the current view contents into a form post. It parses the JSON reply into
 * an Option kept in the activity's reply field. onPostExecute always toasts the returned label;
 * code 1 also sets result 4 and finishes the activity, while any other code leaves the form open
 * for another try.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.model.Option;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class EditTaskAsyncTask extends AsyncTask<Option, Void, Option> {
	final InformationTaskActivity activity;

	EditTaskAsyncTask(InformationTaskActivity activity) {
		this.activity=activity;
	}

	@Override
	protected Option doInBackground(Option... params) {
		Intent intent = activity.getIntent();
		// The launching intent must carry an int id extra; getInt reads a missing key as 0.
		int id = intent.getExtras().getInt("id");
		Log.d(activity.TAG, id+"id");
		int flag = intent.getExtras().getInt("flag");
		activity.httpClient = new OkHttpClient();
		Log.d(activity.TAG,activity.isOver+"flag_isover");
		//提交内容
		RequestBody requestBody = new FormEncodingBuilder()
				.add("isover", String.valueOf(activity.isOver))
				.add("id", String.valueOf(id))
				.add("userid", String.valueOf(AppPrefs.getUid(activity)))
				.add("title", activity.nameEdit.getText().toString())
				.add("type", activity.dialogIdText.getText().toString())
				.add("descr", activity.contentEdit.getText().toString())
				.add("task_date", activity.timeText.getText().toString())
				.build();
		Request request = new Request.Builder()
				.url("http://api.example/index.php?g=cgapid&m=task&a=edit_task_android&token=YOUR_API_TOKEN")
				.post(requestBody)
				.build();
		String result = null;
		try {
			Response response = activity.httpClient.newCall(request).execute();
			if (!response.isSuccessful())
				throw new IOException("Unexpected code " + response);
			 result = response.body().string();
			Log.d(activity.TAG,result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The failure label is the submit_fail string, which the user sees because onPostExecute
		// toasts the label for every code other than 1 as well.
		if (result == null) {
			// the request failed: no reply to parse
			return new Option(0, activity.getResources().getString(R.string.submit_fail));
		}

		try {
			// A reply that is not JSON, or lacks "message" or "code", falls into the catch and
			// returns the same code-0 failure Option.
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
		if (option.getCode() == 1) {
			Toast.makeText(activity,option.getLabel(), Toast.LENGTH_SHORT).show();
			activity.setResult(4);
			activity.finish();
		} else {
			Toast.makeText(activity,option.getLabel(), Toast.LENGTH_SHORT).show();
		}
	}
}

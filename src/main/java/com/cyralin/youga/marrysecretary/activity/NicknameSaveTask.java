package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.os.AsyncTask;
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

/**
 * Saves the nickname typed in PersonDetailActivity by posting it with the user id to the server.
 * doInBackground makes a blocking OkHttp call and parses the JSON reply into an Option of code and
 * message, and onPostExecute reacts to that Option on the main thread. The Option is also stored
 * in the activity's reply field. The task must be started with execute so that the two halves run
 * on the right threads.
 */
class NicknameSaveTask extends AsyncTask<Void, Void, Option> {
    final PersonDetailActivity activity;

    NicknameSaveTask(PersonDetailActivity personDetailActivity) {
        this.activity = personDetailActivity;
    }

    /**
     * The form carries the user id from AppPrefs and the current text of nickNameEdit.
     */
    protected Option submitNickname(Void... voidArr) {
        this.activity.httpClient = new OkHttpClient();
        RequestBody formBody = new FormEncodingBuilder().add("userid", String.valueOf(AppPrefs.getUid(this.activity))).add("nickname", this.activity.nickNameEdit.getText().toString()).build();
        Request request = new Request.Builder().url("http://api.example/index.php?g=cgapid&m=login&a=save_user&token=YOUR_API_TOKEN").post(formBody).build();
        // Stays empty when the request fails, so the JSON parse below throws and the result
        // becomes null.
        String body = "";
        try {
            Response response = this.activity.httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                body = response.body().string();
            } else {
                // A non-2xx status is turned into an IOException so that it goes down the same
                // path as a network failure.
                throw new IOException("Unexpected code " + response);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // The reply is expected to hold an int "code" and a string "message"; a missing field
            // also gives null.
            JSONObject json = new JSONObject(body);
            this.activity.reply = new Option(json.getInt("code"), json.getString("message"));
        } catch (JSONException e2) {
            e2.printStackTrace();
            this.activity.reply = null;
        }
        return this.activity.reply;
    }

    protected void onNicknameResult(Option option) {
        super.onPostExecute(option);
        // Null covers no connection, a bad status and an unreadable reply alike, so all three show
        // the same network toast.
        if (option == null) {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.task_toast_wifi), Toast.LENGTH_SHORT).show();
            return;
        }
        // Code 1 is success: the new nickname goes back to the caller under "nick_name" with
        // result code 10, and the screen closes.
        if (option.getCode() == 1) {
            Toast.makeText(this.activity, option.getLabel(), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("nick_name", this.activity.nickNameEdit.getText().toString());
            this.activity.setResult(10, intent);
            this.activity.finish();
        }
        // Code -10 shows the server's message and leaves the screen open; other codes show
        // nothing.
        if (option.getCode() == -10) {
            Toast.makeText(this.activity, option.getLabel(), Toast.LENGTH_SHORT).show();
        }
    }

    protected Option doInBackground(Void... voidArr) {
        return submitNickname(voidArr);
    }

    protected void onPostExecute(Option option) {
        onNicknameResult(option);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }
}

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
 * Saves a signature by posting it with the user id, then passes the result back to
 * PersonDetailActivity. The signature is read from the activity's nickNameEdit field, the same
 * field NicknameSaveTask reads for the nickname. doInBackground builds an Option from the JSON
 * reply and stores it in activity.reply, and onPostExecute acts on it.
 */
class SignatureUpdateTask extends AsyncTask<Integer, Integer, Option> {
    final PersonDetailActivity activity;

    SignatureUpdateTask(PersonDetailActivity personDetailActivity) {
        this.activity = personDetailActivity;
    }

    protected Option submitSignature(Integer... numArr) {
        this.activity.httpClient = new OkHttpClient();
        RequestBody requestBody = new FormEncodingBuilder().add("uid", String.valueOf(AppPrefs.getUid(this.activity))).add("signature", this.activity.nickNameEdit.getText().toString()).build();
        Request request = new Request.Builder().url("http://api.example/index.php?g=cgapid&m=usermessage&a=change_sign&token=YOUR_API_TOKEN").post(requestBody).build();
        // An empty body after a failure makes the parse below throw, so the task returns null.
        String body = "";
        try {
            Response response = this.activity.httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                body = response.body().string();
            } else {
                // A non-2xx status goes the same way as a network error.
                throw new IOException("Unexpected code " + response);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            JSONObject json = new JSONObject(body);
            // Needs an int "code" and a string "message" in the reply.
            this.activity.reply = new Option(json.getInt("code"), json.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.reply = null;
        }
        return this.activity.reply;
    }

    protected void onSignatureResult(Option option) {
        super.onPostExecute(option);
        // Null means the request or the parse failed, and gives the generic network toast.
        if (option == null) {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.task_toast_wifi), Toast.LENGTH_SHORT).show();
            return;
        }
        // Any code other than 1 shows the server's message and leaves no result for the caller.
        if (option.getCode() != 1) {
            Toast.makeText(this.activity, this.activity.reply.getLabel(), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("signature", this.activity.nickNameEdit.getText().toString());
        // On success the text goes back under "signature" with result code 2. Unlike
        // NicknameSaveTask, the screen is not finished here, so the result reaches the caller only
        // when the activity closes.
        this.activity.setResult(2, intent);
        Toast.makeText(this.activity, this.activity.reply.getLabel(), Toast.LENGTH_SHORT).show();
    }

    protected Option doInBackground(Integer... numArr) {
        return submitSignature(numArr);
    }

    protected void onPostExecute(Option option) {
        onSignatureResult(option);
    }
}

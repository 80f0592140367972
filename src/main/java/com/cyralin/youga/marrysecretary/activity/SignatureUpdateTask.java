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

class SignatureUpdateTask extends AsyncTask<Integer, Integer, Option> {
    final PersonDetailActivity activity;

    SignatureUpdateTask(PersonDetailActivity personDetailActivity) {
        this.activity = personDetailActivity;
    }

    protected Option submitSignature(Integer... numArr) {
        this.activity.httpClient = new OkHttpClient();
        RequestBody build = new FormEncodingBuilder().add("uid", new StringBuilder(String.valueOf(AppPrefs.getUid(this.activity))).toString()).add("signature", this.activity.nickNameEdit.getText().toString()).build();
        Request build2 = new Request.Builder().url("http://api.example/index.php?g=cgapid&m=usermessage&a=change_sign&token=YOUR_API_TOKEN").post(build).build();
        String str = "";
        try {
            Response execute = this.activity.httpClient.newCall(build2).execute();
            if (execute.isSuccessful()) {
                str = execute.body().string();
            } else {
                throw new IOException("Unexpected code " + execute);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            this.activity.helper = new Option(jSONObject.getInt("code"), jSONObject.getString("message"));
        } catch (JSONException e2) {
            e2.printStackTrace();
            this.activity.helper = null;
        }
        return this.activity.helper;
    }

    protected void onSignatureResult(Option option) {
        super.onPostExecute(option);
        if (option == null) {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.task_toast_wifi), 0).show();
            return;
        }
        if (option.getCode() != 1) {
            Toast.makeText(this.activity, this.activity.helper.getLabel(), 0).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("signature", this.activity.nickNameEdit.getText().toString());
        this.activity.setResult(2, intent);
        Toast.makeText(this.activity, this.activity.helper.getLabel(), 0).show();
    }

    protected Option doInBackground(Integer... numArr) {
        return submitSignature(numArr);
    }

    protected void onPostExecute(Option option) {
        onSignatureResult(option);
    }
}

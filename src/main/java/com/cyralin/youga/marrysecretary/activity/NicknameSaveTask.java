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

class NicknameSaveTask extends AsyncTask<Void, Void, Option> {
    final PersonDetailActivity activity;

    NicknameSaveTask(PersonDetailActivity personDetailActivity) {
        this.activity = personDetailActivity;
    }

    protected Option submitNickname(Void... voidArr) {
        this.activity.httpClient = new OkHttpClient();
        RequestBody build = new FormEncodingBuilder().add("userid", new StringBuilder(String.valueOf(AppPrefs.getUid(this.activity))).toString()).add("nickname", this.activity.nickNameEdit.getText().toString()).build();
        Request build2 = new Request.Builder().url("http://api.example/index.php?g=cgapid&m=login&a=save_user&token=YOUR_API_TOKEN").post(build).build();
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

    protected void onNicknameResult(Option option) {
        super.onPostExecute(option);
        if (option == null) {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.task_toast_wifi), 0).show();
            return;
        }
        if (option.getCode() == 1) {
            Toast.makeText(this.activity, option.getLabel(), 0).show();
            Intent intent = new Intent();
            intent.putExtra("nick_name", this.activity.nickNameEdit.getText().toString());
            this.activity.setResult(10, intent);
            this.activity.finish();
        }
        if (option.getCode() == -10) {
            Toast.makeText(this.activity, option.getLabel(), 0).show();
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

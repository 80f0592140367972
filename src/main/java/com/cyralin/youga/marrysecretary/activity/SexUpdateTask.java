package com.cyralin.youga.marrysecretary.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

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

class SexUpdateTask extends AsyncTask<Integer, Integer, Option> {
    final PersonInformationActivity activity;
    Integer sex = null;

    public SexUpdateTask(PersonInformationActivity personInformationActivity, Integer num) {
        this.activity = personInformationActivity;
        this.sex = num;
    }

    protected Option submitSex(Integer... numArr) {
        this.activity.okHttpClient = new OkHttpClient();
        RequestBody build = new FormEncodingBuilder().add("uid", new StringBuilder(String.valueOf(AppPrefs.getUid(this.activity))).toString()).add("sex", "" + this.sex).build();
        Request build2 = new Request.Builder().url("http://api.example/index.php?g=cgapid&m=usermessage&a=change_sex&token=YOUR_API_TOKEN").post(build).build();
        String str = "";
        try {
            Response execute = this.activity.okHttpClient.newCall(build2).execute();
            if (execute.isSuccessful()) {
                str = execute.body().string();
                Log.d("PersonInformationActivity", new StringBuilder(String.valueOf(str)).toString());
            } else {
                throw new IOException("Unexpected code " + execute);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            this.activity.userModel = new Option(jSONObject.getInt("code"), jSONObject.getString("message"));
        } catch (JSONException e2) {
            e2.printStackTrace();
            this.activity.userModel = null;
        }
        return this.activity.userModel;
    }

    protected void onSexResult(Option option) {
        super.onPostExecute(option);
        if (option == null) {
            this.activity.handler.sendEmptyMessage(15);
        } else if (option.getCode() == 1) {
            Toast.makeText(this.activity, this.activity.userModel.getLabel(), 0).show();
        }
    }

    protected Option doInBackground(Integer... numArr) {
        return submitSex(numArr);
    }

    protected void onPostExecute(Option option) {
        onSexResult(option);
    }
}

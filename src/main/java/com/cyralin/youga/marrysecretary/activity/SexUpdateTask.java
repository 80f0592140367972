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

/**
 * Posts a new sex value for the stored user id and reports the outcome. The value is the one given
 * to the constructor; the arguments to execute are not used. The result goes through the
 * activity's handler or a toast on the main thread.
 */
class SexUpdateTask extends AsyncTask<Integer, Integer, Option> {
    final PersonInformationActivity activity;
    /**
     * Sent as text with "" + sex, so item 1 becomes "1".
     */
    Integer sex = null;

    public SexUpdateTask(PersonInformationActivity personInformationActivity, Integer sex) {
        this.activity = personInformationActivity;
        this.sex = sex;
    }

    protected Option submitSex(Integer... numArr) {
        this.activity.okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormEncodingBuilder().add("uid", String.valueOf(AppPrefs.getUid(this.activity))).add("sex", "" + this.sex).build();
        Request request = new Request.Builder().url("http://api.example/index.php?g=cgapid&m=usermessage&a=change_sex&token=YOUR_API_TOKEN").post(requestBody).build();
        // Stays empty on any failed request, which makes the JSON parse fail and the result null.
        String body = "";
        try {
            Response response = this.activity.okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                body = response.body().string();
                Log.d("PersonInformationActivity", body);
            } else {
                // A non-2xx status is handled the same way as a network error.
                throw new IOException("Unexpected code " + response);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            JSONObject json = new JSONObject(body);
            // The reply must contain an int "code" and a string "message", or the result is null.
            this.activity.reply = new Option(json.getInt("code"), json.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.reply = null;
        }
        return this.activity.reply;
    }

    protected void onSexResult(Option option) {
        super.onPostExecute(option);
        if (option == null) {
            // A null result is handed to the activity's handler as message 15, which shows the
            // network toast.
            this.activity.handler.sendEmptyMessage(15);
        } else if (option.getCode() == 1) {
            // activity.reply is the same Option that was just returned, so its label is the
            // server's message; codes other than 1 show nothing.
            Toast.makeText(this.activity, this.activity.reply.getLabel(), Toast.LENGTH_SHORT).show();
        }
    }

    protected Option doInBackground(Integer... numArr) {
        return submitSex(numArr);
    }

    protected void onPostExecute(Option option) {
        onSexResult(option);
    }
}

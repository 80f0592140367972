/*
 * Posts the order's remark-status request and keeps the three evaluation-step values the server
 * returns. doInBackground runs submitRemarkStatus. That method builds a form body from the
 * launching intent's orderid and shopid plus the saved uid, and posts it synchronously through a
 * new OkHttpClient kept on the activity. It records code and message in the activity's shared
 * reply and returns the raw body. onPostExecute passes that body to handleRemarkResponse on the UI
 * thread. That method hides the loading indicator on every path and, when code is "1", copies a, b
 * and c into AppSettings.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.model.Option;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.cyralin.youga.marrysecretary.util.AppSettings;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向服务器提交订单的评价状态请求（remarkstatus）的异步任务器。
 * 成功时保存返回的a、b、c三个字段。
 *
 */
class RemarkStatusSubmitTask extends AsyncTask<Void, Void, String> {
    final OrderClassifyActivity orderActivity;

    RemarkStatusSubmitTask(OrderClassifyActivity activity) {
        orderActivity = activity;
    }

    protected String submitRemarkStatus(Void... params) {
        String body;
        String url = "http://api.example/index.php?g=cgapid&m=myorders&a=remarkstatus&token=YOUR_API_TOKEN";
        Intent intent = orderActivity.getIntent();
        int shopid = intent.getExtras().getInt("shopid");
        // Starting from an empty body means a network failure or a non-success status returns "".
        // That empty text then fails JSON parsing in both methods instead of passing null along.
        body="";
        //创建一个OkHttpClient实例
        orderActivity.httpClient = new OkHttpClient();
        //创建一个Request
        RequestBody requestBody = new FormEncodingBuilder()
                .add("orderid", "" + intent.getExtras().getInt("orderid"))
                .add("uid", "" + AppPrefs.getUid(orderActivity))
                .add("shopid", "" + shopid)
                .build();
        Request request = new Request.Builder().url(url).post(requestBody).build();
        try {
            //同步调用，返回Response，会抛出IO异常
            Response response = orderActivity.httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                body=response.body().string();
            } else {
                // Closing the body on a failed status releases the connection before the
                // IOException is thrown and caught just below.
                response.body().close();
                throw new IOException("Unexpected code " + response);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("body", body);
        try {
            JSONObject jsonResponse = new JSONObject(body);
            String message = jsonResponse.getString("message");
            int code = jsonResponse.getInt("code");
            orderActivity.reply = new Option(code, message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    protected void handleRemarkResponse(String result) {
        super.onPostExecute(result);
        Log.i("body--->", result);
        try {
            JSONObject jsonResponse = new JSONObject(result);
            // Reading code with getString lets a numeric 1 compare equal to the text "1". If code,
            // a, b or c is missing, the JSONException path hides loading and shows the failure
            // toast.
            String code = jsonResponse.getString("code");
            String first = jsonResponse.getString("a");
            String second = jsonResponse.getString("b");
            String third = jsonResponse.getString("c");
            if (null == code) {
                orderActivity.hideLoading();
            }
            if ("1".equals(code)) {
                orderActivity.hideLoading();
                AppSettings.firstStepEvaluation = first;
                AppSettings.secondStepEvaluation = second;
                AppSettings.thirdStepEvaluation = third;
            } else {
                orderActivity.hideLoading();
                Toast.makeText(orderActivity, "失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            orderActivity.hideLoading();
            Toast.makeText(orderActivity, "失败", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected String doInBackground(Void... params) {
        return submitRemarkStatus(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleRemarkResponse(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}

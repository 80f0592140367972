/*
 * Posts the order, user and shop ids to the remark status endpoint with OkHttp and stores the
 * three evaluation step values it returns. doInBackground makes the blocking call and returns the
 * raw body. onPostExecute parses it on the UI thread, dismisses the fragment's loading state,
 * copies a, b and c into AppSettings on success, and attaches the evaluation adapter.
 * OrderLoadTask starts this task once an order is known.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.model.Option;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.cyralin.youga.marrysecretary.util.AppSettings;
import com.cyralin.youga.marrysecretary.util.OrderExtras;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class RemarkStatusTask extends AsyncTask<Void, Void, String> {
    final OrderFragment fragment;

    RemarkStatusTask(OrderFragment orderFragment) {
        fragment = orderFragment;
    }

    @Override
    protected String doInBackground(Void[] params) {
        fragment.httpClient = new OkHttpClient();
        System.out.println(fragment.orderId + fragment.shopId);
        // When OrderExtras carries a chosen order, its ids replace the fragment's strings before
        // the form is built. The request and any later reader of fragment.orderId then use that
        // order.
        if (OrderExtras.title != null) {
            fragment.orderId=OrderExtras.orderId+"";
            fragment.shopId=OrderExtras.shopId+"";
        }
        RequestBody body=new FormEncodingBuilder().add("orderid",fragment.orderId).add("uid", String.valueOf(AppPrefs.getUid(fragment.getActivity()))).add("shopid",fragment.shopId).build();
        // Starts empty so a failed call still returns a non-null string. Parsing "" throws
        // JSONException, which onPostExecute turns into the failure toast.
        String responseBody = "";
        Request request=new Request.Builder()
                .url("http://api.example/index.php?g=cgapid&m=myorders&a=remarkstatus&token=YOUR_API_TOKEN")
                .post(body).build();
        try {
            Response response=fragment.httpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                // A non-2xx reply is closed before being turned into an IOException, which leaves
                // responseBody empty.
                response.body().close();
                throw new IOException("Unexpected code " + response);
            }
            responseBody=response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("body", responseBody);
        try {
            JSONObject json = new JSONObject(responseBody);
            String message = json.getString("message");
            int code = json.getInt("code");
            // Writes the message and code into fragment.customerTel, the same field
            // CustomerTelTask also fills.
            fragment.customerTel = new Option(code, message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseBody;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.i("body--->", result);
        try {
            JSONObject json = new JSONObject(result);
            // getString coerces a numeric code to text, so "1" matches whether the server sends 1
            // or "1". A missing code, a, b or c key jumps to the catch.
            String code = json.getString("code");
            String first = json.getString("a");
            String second = json.getString("b");
            String third = json.getString("c");
            if (code == null) {
                this.fragment.dismissLoading();
            }
            if ("1".equals(code)) {
                this.fragment.dismissLoading();
                AppSettings.firstStepEvaluation = first;
                AppSettings.secondStepEvaluation = second;
                AppSettings.thirdStepEvaluation = third;
            } else {
                this.fragment.dismissLoading();
                Toast.makeText(this.fragment.getActivity(), "失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.fragment.dismissLoading();
            Toast.makeText(this.fragment.getActivity(), "失败", Toast.LENGTH_SHORT).show();
        }
        // Runs on every path, after loading is dismissed and after any AppSettings update.
        this.fragment.evaluationList.setAdapter(this.fragment.evaluationAdapter);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}

/*
 * Fetches the shop's customer-service phone number off the UI thread and shows it on the order
 * screen. doInBackground calls loadCustomerTel, which reads shopid from the launching intent,
 * issues an HTTP GET and parses customer_tel and code into an Option. That Option is stored in the
 * activity's shared reply field and returned. onPostExecute then passes it to showCustomerTel,
 * which writes the number into servicePhoneText or blanks it.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.model.Option;
import com.cyralin.youga.marrysecretary.util.HttpHelper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载客服电话的异步器
 *
 */
class CustomerTelLoadTask extends AsyncTask<Void, Void, Option> {
    final OrderClassifyActivity orderActivity;

    CustomerTelLoadTask(OrderClassifyActivity activity) {
        orderActivity = activity;
    }

    /**
     * On an IO or JSON error the catch blocks only print the trace, so the value returned is
     * whatever reply already held, which may be null.
     */
    protected Option loadCustomerTel(Void... params) {
        orderActivity.orderIntent = orderActivity.getIntent();
        String customerTel;
        int code;
        // The shopid is read with getInt, which yields 0 when the key is absent.
        String url = "http://api.example/index.php?g=cgapid&m=Myorders&a=customer_tel&token=YOUR_API_TOKEN&shopid="
                + orderActivity.orderIntent.getExtras().getInt("shopid");
        Log.i("urls--->", "" + url);
        try {
            String body = HttpHelper.httpGet(url);
            JSONObject jsonResponse = new JSONObject(body);
            customerTel = jsonResponse.getString("customer_tel");
            code = jsonResponse.getInt("code");
            orderActivity.reply = new Option(code, customerTel);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderActivity.reply;
    }

    protected void showCustomerTel(Option reply) {
        super.onPostExecute(reply);
        if (null == reply) {
            Toast.makeText(orderActivity, "电话号码为空", Toast.LENGTH_SHORT).show();
        } else {
            // Only code 1 shows a number; any other code, or a label that is the literal text
            // null, clears the field.
            if (reply.getCode() == 1) {
                if (reply.getLabel().equals("null")) {
                    orderActivity.servicePhoneText.setText("");
                } else {
                    orderActivity.servicePhoneText.setText(reply.getLabel());
                }
            } else {
                orderActivity.servicePhoneText.setText("");
            }
        }
    }

    @Override
    protected Option doInBackground(Void... params) {
        return loadCustomerTel(params);
    }

    @Override
    protected void onPostExecute(Option result) {
        showCustomerTel(result);
    }
}

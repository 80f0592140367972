/*
 * Loads the remark items for an order's third evaluation step (typeid 3). doInBackground runs
 * requestRemarks, which takes the ids from the launching intent, settles
 * AppSettings.serviceState3, and posts typeid 3 with that flag as status. onPostExecute then hands
 * the response text to showRemarks. The shared static flag is written in the first method and read
 * in the second, so the view built always matches the status that was sent. Shop and order ids,
 * the HTTP client, remark ids and typeId are stored on the activity.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.util.AppSettings;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the typeid 3 remark items and fills five rows on ServiceEvaluate3Activity. The rows are
 * read-only with saved scores when serviceState3 is "1", and editable with default ratings
 * otherwise.
 */
class ServiceEvaluate3RemarkLoadTask extends AsyncTask<Void, Void, String> {
    final ServiceEvaluate3Activity activity;
    ServiceEvaluate3RemarkLoadTask(ServiceEvaluate3Activity activity)
    {
        this.activity = activity;
    }
    /**
     * Returns the raw response text, or the empty string when the request fails or the status is
     * not 2xx. It expects the launching intent to carry an extras bundle.
     */
    protected String requestRemarks(Void... params) {
        Intent intent = activity.getIntent();
        // A non-null tuisong extra means string ids. Any value other than yes leaves the ids and
        // serviceState3 untouched.
        if( intent.getExtras().getString("tuisong")!=null)
        {
            if(intent.getExtras().getString("tuisong").equals("yes"))
            {
                String s_shopid = intent.getExtras().getString("shopid");
                String s_orderid = intent.getExtras().getString("orderid");
                // parseInt throws NumberFormatException for a missing or non-numeric id, and that
                // exception escapes this method.
                activity.shopId = Integer.parseInt(s_shopid);
                activity.orderId = Integer.parseInt(s_orderid);
                // Forces the editable view for this launch, regardless of what an earlier run
                // stored in the shared flag.
                AppSettings.serviceState3 = "0";
            }
        }
        else {
            // Int extras default to 0 when missing, and that 0 is then posted as the id.
            activity.shopId = intent.getExtras().getInt("shopid");
            activity.orderId = intent.getExtras().getInt("orderid");
            // from an order: read-only when its remark status says given (an earlier run's evaluation too)
            if ("1".equals(AppSettings.thirdStepEvaluation))
            {
                // The flag is not reset on this path, so when thirdStepEvaluation is not 1 an
                // earlier task's value still decides the view.
                AppSettings.serviceState3 = "1";
            }
        }
        activity.httpClient = new OkHttpClient();
        // status repeats the flag that showRemarks branches on, keeping the request and the view
        // consistent.
        RequestBody requestBody = new FormEncodingBuilder()
                .add("typeid", "3")
                .add("shopid",String.valueOf(activity.shopId))
                .add("orderid", String.valueOf(activity.orderId))
                .add("status",AppSettings.serviceState3)
                .build();
        Log.i("orderid",String.valueOf(activity.orderId));
        Log.i("Tag.SERVIECSTATE_2",AppSettings.serviceState3);
        Request request = new Request.Builder()
                .url("http://api.example/index.php?g=cgapid&m=myorders&a=remark_list&token=YOUR_API_TOKEN")
                .post(requestBody)
                .build();
        String body ="";
        try {
            // A blocking call, acceptable only because it runs from doInBackground. A non-2xx
            // answer is closed and rethrown so it ends in the same catch, leaving body empty.
            Response response = activity.httpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("Unexpected code " + response);
            }
            body =response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("body",body);
        return body;
    }
    /**
     * Runs on the UI thread. It first handles an order without data, then branches on
     * serviceState3. Any exception stops row filling at that point, so the rows before it are set
     * and the rest keep their previous content.
     */
    protected void showRemarks(String body)
    {
        super.onPostExecute(body);
        Log.i("body--->",body);
        try {
            JSONObject jsonObj = new JSONObject(body);
            // getString renders a JSON null as the text null. A missing key or an empty body
            // throws, is only logged, and the branches below still run.
            if(jsonObj.getString("remark").equals("null"))
            {
                activity.hideLoading();
                activity.scrollView.setVisibility(View.GONE);
                activity.submitLayout.setVisibility(View.GONE);
                Toast.makeText(activity,"订单无数据",Toast.LENGTH_LONG).show();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // One slot per remark item. The response may hold at most ten items and needs at least
        // five for the fixed reads of entries[0] to entries[4].
        String[] entries = new String[10];
        // already rated: show the saved scores read-only
        if(AppSettings.serviceState3.equals("1"))
        {
            activity.hideLoading();
            activity.ratingLayout2.setVisibility(View.VISIBLE);
            activity.ratingLayout.setVisibility(View.GONE);
            activity.submitLayout.setVisibility(View.GONE);
            // Indicator mode prevents the user from changing the saved scores.
            activity.ratingBar1.setIsIndicator(true);
            activity.ratingBar2.setIsIndicator(true);
            activity.ratingBar3.setIsIndicator(true);
            activity.ratingBar4.setIsIndicator(true);
            activity.ratingBar5.setIsIndicator(true);
            try {
                // An empty or malformed body throws into the silent catch at the end; loading was
                // already hidden above.
                JSONObject jsonObj = new JSONObject(body);
                String code = jsonObj.getString("code");
                if(code==null)
                {
                    activity.hideLoading();
                }
                // Any code other than 1, a JSON null included, shows a failure toast, and the rows
                // are still filled afterwards.
                if("1".equals(code))
                {
                    activity.hideLoading();
                }
                else
                {
                    activity.hideLoading();
                    Toast.makeText(activity,"失败",Toast.LENGTH_SHORT).show();
                }
                String userName = jsonObj.getString("username");
                // Values that are JSON null are shown as empty text instead of the word null.
                if(userName.equals("null")) {
                    activity.hideLoading();
                    activity.usernameView.setText("");
                }
                else
                    activity.usernameView.setText(userName);
                String addTime = jsonObj.getString("addtime");
                if(addTime.equals("null")) {
                    activity.timeView.setText("");
                    activity.hideLoading();
                }
                else
                    activity.timeView.setText(addTime);
                String comment = jsonObj.getString("comment");
                if(comment.equals("null")) {
                    activity.contentView.setText("");
                    activity.hideLoading();
                }

                else
                    activity.contentView.setText(comment);
                JSONArray jArray = jsonObj.getJSONArray("remark");
                // typeid comes from the fourth item, so fewer than four items leaves typeItem null
                // and the next call throws.
                JSONObject typeItem = (JSONObject) jArray.opt(3);
                activity.typeId = typeItem.getString("typeid");
                Log.i("typeid2--->>",activity.typeId);
                // Each item becomes remarkid:title:score. More than ten items overflow entries and
                // throw.
                for (int i = 0; i < jArray.length(); i++)
                {
                    JSONObject item = (JSONObject) jArray.opt(i);
                    entries[i] = item.getInt("remarkid") + ":" + item.getString("title")+ ":" + item.getString("score");
                }
                // Splitting on a colon assumes no colon in titles. For example, 7:A:B:5 puts B at
                // index 2, so parseFloat throws and this row and all later ones stay unfilled.
                String[] remark1 = entries[0].split(":");
                activity.remarkId1 = remark1[0];
                activity.ratingLabel1.setText(remark1[1]);
                activity.ratingBar1.setRating(Float.parseFloat(remark1[2]));
                Log.i("a[2]--->>",remark1[2]);
                String[] remark2 = entries[1].split(":");
                activity.remarkId2 = remark2[0];
                activity.ratingLabel2.setText(remark2[1]);
                activity.ratingBar2.setRating(Float.parseFloat(remark2[2]));
                String[] remark3 = entries[2].split(":");
                activity.remarkId3 = remark3[0];
                activity.ratingLabel3.setText(remark3[1]);
                activity.ratingBar3.setRating(Float.parseFloat(remark3[2]));
                String[] remark4 = entries[3].split(":");
                activity.remarkId4 = remark4[0];
                activity.ratingLabel4.setText(remark4[1]);
                activity.ratingBar4.setRating(Float.parseFloat(remark4[2]));
                String[] remark5 = entries[4].split(":");
                activity.remarkId5 = remark5[0];
                activity.ratingLabel5.setText(remark5[1]);
                activity.ratingBar5.setRating(Float.parseFloat(remark5[2]));

            } catch (Exception e) { }
        }
        else
        {
            // Editable view with the submit layout shown. Every bar starts at 3 until the user
            // changes it.
            activity.ratingLayout2.setVisibility(View.GONE);
            activity.ratingLayout.setVisibility(View.VISIBLE);
            activity.submitLayout.setVisibility(View.VISIBLE);
            activity.ratingBar1.setRating(3);
            activity.ratingBar2.setRating(3);
            activity.ratingBar3.setRating(3);
            activity.ratingBar4.setRating(3);
            activity.ratingBar5.setRating(3);
            try {
                JSONObject jsonObj = new JSONObject(body);
                String code = jsonObj.getString("code");
                // message must be present; without it the parse throws and the catch shows the
                // failure toast.
                String message = jsonObj.getString("message");
                JSONArray jArray = jsonObj.getJSONArray("remark");
                // This branch also takes typeId from the fourth item, so fewer than four items end
                // in the failure toast.
                JSONObject typeItem = (JSONObject) jArray.opt(3);
                activity.typeId = typeItem.getString("typeid");
                Log.i("typeid2--->>",activity.typeId);
                for (int i = 0; i < jArray.length(); i++)
                {
                    JSONObject item = (JSONObject) jArray.opt(i);
                    // Entries here carry no score, so each split yields just the id and the title.
                    entries[i] = item.getInt("remarkid") + ":" + item.getString("title");
                }
                String[] remark1 = entries[0].split(":");
                activity.remarkId1 = remark1[0];
                activity.ratingLabel1.setText(remark1[1]);
                String[] remark2 = entries[1].split(":");
                activity.remarkId2 = remark2[0];
                activity.ratingLabel2.setText(remark2[1]);
                String[] remark3 = entries[2].split(":");
                activity.remarkId3 = remark3[0];
                activity.ratingLabel3.setText(remark3[1]);
                String[] remark4 = entries[3].split(":");
                activity.remarkId4 = remark4[0];
                activity.ratingLabel4.setText(remark4[1]);
                String[] remark5 = entries[4].split(":");
                activity.remarkId5 = remark5[0];
                activity.ratingLabel5.setText(remark5[1]);

                if (code == null) {
                    activity.hideLoading();
                }
                // Code 1 only hides loading; any other code also shows the server's message text.
                if ("1".equals(code))
                {
                    activity.hideLoading();
                } else {
                    activity.hideLoading();
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // Every parse failure lands here. For example, an empty body makes new JSONObject
                // throw, so loading is hidden and a failure toast is shown.
                e.printStackTrace();
                activity.hideLoading();
                Toast.makeText(activity,"失败",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        // Runs on the background thread; the returned text is what showRemarks receives.
        return requestRemarks(params);
    }

    @Override
    protected void onPostExecute(String body) {
        // Called on the UI thread once doInBackground finishes, which is why the view work lives
        // in showRemarks.
        showRemarks(body);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}

/*
 * Loads the remark items for an order from the remark_list endpoint in the background and lays
 * them out on ServiceEvaluate2Activity. fetchRemarkList reads the order and shop ids from the
 * launching intent, settles the static AppSettings.serviceState2 flag and posts them with typeid
 * 2. When that flag is "1", showRemarkList shows a read-only view with the stored scores,
 * username, time and comment; otherwise it shows an editable form with every bar at 3. Both paths
 * leave remarkId1 to remarkId5 and typeId on the activity, and RemarkSubmitTask uses them as its
 * JSON keys and typeid.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cyralin.youga.marrysecretary.util.AppSettings;

class RemarkListTask extends AsyncTask<Void, Void, String> {
    final ServiceEvaluate2Activity activity;

    RemarkListTask(ServiceEvaluate2Activity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchRemarkList();
    }

    @Override
    protected void onPostExecute(String body) {
        showRemarkList(body);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String fetchRemarkList() {
        activity.intent = activity.getIntent();
        // With 'tuisong' set to "yes", the ids come as decimal strings and serviceState2 is forced
        // to "0", so the editable form appears; any other 'tuisong' string leaves the ids and the
        // flag as they were.
        if (activity.intent.getExtras().getString("tuisong") != null) {
            if ((activity.intent.getExtras().getString("tuisong")).equals("yes")) {
                String shopId = activity.intent.getExtras().getString("shopid");
                String orderId = activity.intent.getExtras().getString("orderid");
                activity.shopId = Integer.parseInt(shopId);
                activity.orderId = Integer.parseInt(orderId);
                AppSettings.serviceState2 = "0";
            }
        } else {
            // Int extras default to 0 when absent. Outside the branch below, serviceState2 keeps
            // its earlier static value, so a "1" left by a successful RemarkSubmitTask still opens
            // the read-only view.
            activity.shopId = activity.intent.getExtras().getInt("shopid");
            activity.orderId = activity.intent.getExtras().getInt("orderid");
            // from an order: read-only when its remark status says given (an earlier run's evaluation too)
            if ("1".equals(AppSettings.secondStepEvaluation)) {
                AppSettings.serviceState2 = "1";
            }
        }
        activity.okHttpClient = new OkHttpClient();
        // The status field sends the serviceState2 value settled above, so the request differs
        // between the two views.
        RequestBody requestBody = new FormEncodingBuilder()
                .add("typeid", "2")
                .add("shopid", String.valueOf(activity.shopId))
                .add("orderid", String.valueOf(activity.orderId))
                .add("status", AppSettings.serviceState2)
                .build();

        Log.i("orderid", String.valueOf(activity.orderId));
        Log.i("Tag.SERVIECSTATE_2", AppSettings.serviceState2);
        Request request = new Request.Builder()
                .url("http://api.example/index.php?g=cgapid&m=myorders&a=remark_list" + "&token=" + "YOUR_API_TOKEN")
                .post(requestBody)
                .build();

        String body = "";

        try {
            // A non-2xx response is closed and turned into an IOException, which the catch below
            // absorbs, as it does network failures. Either way body stays empty, and
            // showRemarkList's JSON parsing then rejects it.
            Response response = activity.okHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("Unexpected code " + response);
            }
            body = response.body().string();

        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("body", body);
        return body;
    }

    protected void showRemarkList(String body) {
        super.onPostExecute(body);
        Log.i("body--->", body);

        try {
            // getString renders a JSON null as "null", so a reply whose remark is null hides the
            // form and submit bar and shows a no-data toast. A reply that fails to parse only logs
            // here and falls through.
            JSONObject remarkJson = new JSONObject(body);
            String remark = remarkJson.getString("remark");
            if (remark.equals("null")) {
                activity.hideLoading();
                activity.scrollView.setVisibility(View.GONE);
                activity.submitLayout.setVisibility(View.GONE);
                Toast.makeText(activity,"订单无数据", Toast.LENGTH_LONG).show();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Holds up to ten items, and only indices 0 to 4 are shown; an eleventh item would throw
        // ArrayIndexOutOfBoundsException inside the try blocks below.
        String[] entries = new String[10];
        //如果服务状态1
        if (AppSettings.serviceState2.equals("1")) {
            activity.hideLoading();
            activity.ratingLayout2.setVisibility(View.VISIBLE);
            activity.ratingLayout.setVisibility(View.GONE);
            activity.submitLayout.setVisibility(View.GONE);
            activity.ratingBar1.setIsIndicator(true);
            activity.ratingBar2.setIsIndicator(true);
            activity.ratingBar3.setIsIndicator(true);
            activity.ratingBar4.setIsIndicator(true);
            activity.ratingBar5.setIsIndicator(true);
            try {
                JSONObject dataJsonObject = new JSONObject(body);

                String code = dataJsonObject.getString("code");
                if (code == null){
                    activity.hideLoading();
                }
                // Any code other than "1" still shows the stored remark, only adding a failure
                // toast.
                if ("1".equals(code)) {
                    activity.hideLoading();
                } else {
                    activity.hideLoading();
                    Toast.makeText(activity,"失败",Toast.LENGTH_SHORT).show();
                }
                String username = dataJsonObject.getString("username");
                // A JSON null arrives as the text "null" and is shown as blank; addtime and
                // comment are handled the same way.
                if (username.equals("null")){
                    activity.hideLoading();
                    activity.usernameView.setText("");
                }else {
                    activity.usernameView.setText(username);
                }

                String addtime = dataJsonObject.getString("addtime");
                if (addtime.equals("null")){
                    activity.timeView.setText("");
                    activity.hideLoading();
                }else {
                    activity.timeView.setText(addtime);
                }

                String comment = dataJsonObject.getString("comment");
                if (comment.equals("null")){
                    activity.contentView.setText("");
                    activity.hideLoading();
                }else {
                    activity.contentView.setText(comment);
                }


                JSONArray contentArray = dataJsonObject.getJSONArray("remark");

                String entry0;
                String[] parts0;
                JSONObject typeItem;
                // typeid is read from the fourth item, so the reply needs at least four remark
                // items; with fewer, opt returns null and the dereference ends in the catch.
                typeItem = (JSONObject) contentArray.opt(3);
                activity.typeId = typeItem.getString("typeid");
                Log.i("typeid2--->>", activity.typeId);
                    // 每项格式: remarkid:title:score
                    for (int i = 0; i < contentArray.length(); i++) {
                        JSONObject item = (JSONObject) contentArray.opt(i);
                        // e.g. {remarkid:12, title:"Service", score:"4"} becomes "12:Service:4"
                        // and splits to ["12","Service","4"]. A colon inside a title shifts the
                        // parts, so Float.parseFloat fails and the catch is reached.
                        entries[i] = item.getInt("remarkid") + ":" + item.getString("title")+":"+item.getString("score") ;
                    }
                    entry0 = entries[0];
                    parts0 = entry0.split(":");
                    // Each row keeps its remark id on the activity as a string because
                    // RemarkSubmitTask uses these as JSON keys. With fewer than five items, the
                    // missing entry is null and split throws into the catch.
                    activity.remarkId1 =parts0[0];//remarkId
                    activity.ratingLabel1.setText(parts0[1]);//title
                    activity.ratingBar1.setRating(Float.parseFloat(parts0[2]));//score
                    Log.i("a[2]--->>",parts0[2]) ;

                String entry1;
                String[] parts1;
                entry1 = entries[1];
                parts1 = entry1.split(":");
                activity.remarkId2 =parts1[0];
                activity.ratingLabel2.setText(parts1[1]);
                activity.ratingBar2.setRating(Float.parseFloat(parts1[2]));

                String entry2;
                String[] parts2;
                entry2 = entries[2];
                parts2 = entry2.split(":");
                activity.remarkId3 =parts2[0];
                activity.ratingLabel3.setText(parts2[1]);
                activity.ratingBar3.setRating(Float.parseFloat(parts2[2]));

                String entry3;
                String[] parts3;
                entry3 = entries[3];
                parts3 = entry3.split(":");
                activity.remarkId4 =parts3[0];
                activity.ratingLabel4.setText(parts3[1]);
                activity.ratingBar4.setRating(Float.parseFloat(parts3[2]));

                String entry4;
                String[] parts4;
                entry4 = entries[4];
                parts4 = entry4.split(":");
                activity.remarkId5 =parts4[0];
                activity.ratingLabel5.setText(parts4[1]);
                activity.ratingBar5.setRating(Float.parseFloat(parts4[2]));

            } catch (Exception e) {
            }
        } else {
            // Editable view for a new evaluation: bars start at 3, and only the labels and remark
            // ids are filled from the reply.
            activity.ratingLayout2.setVisibility(View.GONE);
            activity.ratingLayout.setVisibility(View.VISIBLE);
            activity.submitLayout.setVisibility(View.VISIBLE);
            activity.ratingBar1.setRating(3);
            activity.ratingBar2.setRating(3);
            activity.ratingBar3.setRating(3);
            activity.ratingBar4.setRating(3);
            activity.ratingBar5.setRating(3);
            // A reply that cannot fill the five rows (a failed request, too few items) ends in the
            // catch below: loading hidden and the failure toast.
            try {
                JSONObject dataJsonObject = new JSONObject(body);

                String code = dataJsonObject.getString("code");
                String message = dataJsonObject.getString("message");
                JSONArray contentArray = dataJsonObject.getJSONArray("remark");

                String entry0;
                String[] parts0;
                JSONObject typeItem;
                // As in the read-only path, typeid comes from the fourth item and becomes the
                // typeid value in RemarkSubmitTask's URL.
                typeItem = (JSONObject) contentArray.opt(3);
                activity.typeId = typeItem.getString("typeid");
                Log.i("typeid2--->>", activity.typeId);
                // 每项格式: remarkid:title
                for (int i = 0; i < contentArray.length(); i++) {
                    JSONObject item = (JSONObject) contentArray.opt(i);
                    // With no score part, a colon in a title only cuts the label short, since
                    // parts[1] ends at the first colon after the id.
                    entries[i] = item.getInt("remarkid") + ":" + item.getString("title");
                }
                entry0 = entries[0];
                parts0 = entry0.split(":");
                activity.remarkId1 =parts0[0];//remarkId
                activity.ratingLabel1.setText(parts0[1]);//title

                String entry1;
                String[] parts1;
                entry1 = entries[1];
                parts1 = entry1.split(":");
                activity.remarkId2 =parts1[0];
                activity.ratingLabel2.setText(parts1[1]);

                String entry2;
                String[] parts2;
                entry2 = entries[2];
                parts2 = entry2.split(":");
                activity.remarkId3 =parts2[0];
                activity.ratingLabel3.setText(parts2[1]);

                String entry3;
                String[] parts3;
                entry3 = entries[3];
                parts3 = entry3.split(":");
                activity.remarkId4 =parts3[0];
                activity.ratingLabel4.setText(parts3[1]);

                String entry4;
                String[] parts4;
                entry4 = entries[4];
                parts4 = entry4.split(":");
                activity.remarkId5 =parts4[0];
                activity.ratingLabel5.setText(parts4[1]);

                if (code == null){
                    activity.hideLoading();
                }
                // Rows are filled before the code is checked, so a code other than "1" still
                // leaves the form ready and just toasts the server's message.
                if ("1".equals(code)) {
                    activity.hideLoading();
                } else {
                    activity.hideLoading();
                    Toast.makeText(activity,message,Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.hideLoading();
                Toast.makeText(activity,"失败",Toast.LENGTH_SHORT).show();
            }
        }
    }

}

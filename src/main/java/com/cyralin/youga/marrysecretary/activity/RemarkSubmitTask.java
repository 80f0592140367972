/*
 * Posts the five scores and typed comment of ServiceEvaluate2Activity to the remark endpoint in
 * the background and handles the reply on the UI thread. submitRemark refreshes the order and shop
 * ids from the launching intent, keys the scores by the remark ids RemarkListTask stored, adds the
 * typeId that task read, and keeps the parsed reply in activity.result for showSubmitResult. A
 * submit therefore relies on a completed RemarkListTask for its keys and typeid.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyralin.youga.marrysecretary.model.Option;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.cyralin.youga.marrysecretary.util.AppSettings;
import com.cyralin.youga.marrysecretary.util.CacheStore;
import com.cyralin.youga.marrysecretary.util.HttpHelper;

class RemarkSubmitTask extends AsyncTask<Void, Void, Option> {

    final   ServiceEvaluate2Activity activity;

    RemarkSubmitTask(ServiceEvaluate2Activity activity){
        this.activity = activity;
    }

    @Override
    protected Option doInBackground(Void... params) {
        return submitRemark();
    }


    @Override
    protected void onPostExecute(Option option) {
        showSubmitResult(option);
    }
    protected Option submitRemark(){
        Intent intent2Receive = this.activity.getIntent();
        // Same id rules as the list task: "yes" means string extras parsed as decimals, no
        // 'tuisong' means int extras defaulting to 0, and any other string keeps the current ids.
        if (intent2Receive.getExtras().getString("tuisong") != null){
            if((intent2Receive.getExtras().getString("tuisong")).equals("yes")){
                String shopId = intent2Receive.getExtras().getString("shopid");
                String orderId = intent2Receive.getExtras().getString("orderid");
                activity.shopId = Integer.parseInt(shopId);
                activity.orderId = Integer.parseInt(orderId);
            }
        }else {
            activity.shopId = intent2Receive.getExtras().getInt("shopid");
            activity.orderId = intent2Receive.getExtras().getInt("orderid");
        }

        CacheStore.getInstance(activity);
        StringBuilder stringBuilder = null;
        JSONObject bodyJson = null;
        // One entry per remark id, e.g. remarkId1 "12" with score1 "4" gives {"12":"4"}; equal ids
        // keep only the later score.
        bodyJson = new JSONObject();

        try {
            bodyJson.put(activity.remarkId1, activity.score1);
            bodyJson.put(activity.remarkId2, activity.score2);
            bodyJson.put(activity.remarkId3, activity.score3);
            bodyJson.put(activity.remarkId4, activity.score4);
            bodyJson.put(activity.remarkId5, activity.score5);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 提交评论信息地址
        stringBuilder = new StringBuilder("http://api.example/index.php");
        String url = stringBuilder.
                append("?g=cgapid&m=myorders&a=remark&token=")
                .append("YOUR_API_TOKEN")
                .append("&uid=")
                .append(AppPrefs.getUid(activity))
                .append("&orderid=")
                .append(String.valueOf(activity.orderId))
                .toString();
        // typeId comes from the fourth item read by RemarkListTask; if it is still null,
        // "typeid=null" is appended.
        url += "&typeid="+activity.typeId;
        // Post 提交评论信息的数据
        try {
            // Reads the comment box from the background thread; the reply must be a JSON object
            // with a string message and an int code.
            String body = HttpHelper.httpPostFields("remark",bodyJson.
                    toString(), "comment", activity.remarkEdit.getText().toString(),url);
            String message;
            int code;
            JSONObject dataJsonObject = new JSONObject(body);

            message = dataJsonObject.getString("message");
            code = dataJsonObject.getInt("code");

            activity.result = new Option(code, message);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After an IOException or JSONException, result keeps its previous value, so an earlier
        // reply may be returned and shown again.
        return activity.result;
    }
    protected void showSubmitResult(Option common) {
        super.onPostExecute(common);
        activity.intent = activity.getIntent();
        // Hiding first clears the spinner on every outcome, including the null-result return.
        activity.hideLoading();
        if (activity.result == null) {
            return;
        }
        //如果提交评价成功
        if ( 1==activity.result.getCode() ) {
            // Static, so it outlives this screen; RemarkListTask's non-'tuisong' path keeps this
            // "1" and opens the read-only view next time.
            AppSettings.serviceState2 = "1";
            Toast.makeText(activity, activity.result.getLabel(),
                    Toast.LENGTH_SHORT).show();

            // The running MainActivity (if any was created) is finished before a new one starts on
            // the order tab with the order and shop extras.
            if (MainActivity.instance != null) {
                MainActivity.instance.finish();
            }
            Intent intent = new Intent(activity,MainActivity.class);
            intent.putExtra("tv_main_title", activity.intent.getExtras().getString("tv_main_title"));
            intent.putExtra("orderid",String.valueOf(activity.orderId));
            intent.putExtra("shopid",String.valueOf(activity.shopId));
            // page 0 is the order tab; the push-completed flag below makes it show the evaluations
            intent.putExtra("EXTRA_FRAGMENT_INDEX", 0);

            activity.app.setPushCompleted("true");
            activity.app.setPushToEvaluate("");
            activity.startActivity(intent);
            // Finishing after the start drops the submitted form from the back stack.
            activity.finish();
        } else {
            Log.i("common.getCode()", String.valueOf(activity.result.getCode()));
            Toast.makeText(activity, activity.result.getLabel(), Toast.LENGTH_SHORT).show();
        }
       if ( activity.result.getCode() == -10){
            Toast.makeText(activity,activity.result.getLabel(),Toast.LENGTH_SHORT).show();
        }
   }

}

/*
 * doInBackground calls submitRemark, which settles the shop and order ids, builds the score map
 * and posts it with the comment. onPostExecute calls showSubmitResult, which hides the loading
 * dialog. On code 1, it also marks the order as rated, finishes any MainActivity and starts a new
 * one on the order tab.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.model.Option;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.cyralin.youga.marrysecretary.util.AppSettings;
import com.cyralin.youga.marrysecretary.util.CacheStore;
import com.cyralin.youga.marrysecretary.util.HttpHelper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the seven scores and the comment for the current order, and reports the server's code and
 * message through activity.result.
 */
class ServiceEvaluateSubmitTask extends AsyncTask<Void, Void, Option> {
    final ServiceEvaluateActivity activity;
    ServiceEvaluateSubmitTask(ServiceEvaluateActivity activity)
    {
        this.activity = activity;
    }
    /**
     * Reads the ids the same way RemarkLoadTask does, but leaves serviceState1 untouched.
     */
    protected Option submitRemark(Void... params) {
        Intent intent = activity.getIntent();
        // Ids arrive in one of two ways: a screen opened from a push (tuisong) carries them as
        // strings, and otherwise they are ints.
        if( intent.getExtras().getString("tuisong")!=null)
        {
            // A tuisong value other than yes sets no ids, so shopId and orderId keep whatever
            // values they had before.
            if(intent.getExtras().getString("tuisong").equals("yes"))
            {
                String s_shopid = intent.getExtras().getString("shopid");
                String s_orderid = intent.getExtras().getString("orderid");
                // For example, shopid "8" becomes 8, while a non-numeric string throws
                // NumberFormatException.
                activity.shopId = Integer.parseInt(s_shopid);
                activity.orderId = Integer.parseInt(s_orderid);
            }
        }
        else {
            activity.shopId = intent.getExtras().getInt("shopid");
            activity.orderId = intent.getExtras().getInt("orderid");
        }
        // This runs before the request, so the whole cache store is emptied even when the post
        // then fails.
        CacheStore.clear(activity);
        // Keys are the remark ids from the load step and values are the score strings, e.g.
        // {"12":"4","13":"3"}. Equal ids overwrite each other. A null id throws and skips the
        // remaining puts, and a null score drops that key.
        JSONObject jsRemark = new JSONObject();
        try {
            jsRemark.put(activity.remarkId1, activity.score1);
            jsRemark.put(activity.remarkId2, activity.score2);
            jsRemark.put(activity.remarkId3, activity.score3);
            jsRemark.put(activity.remarkId4, activity.score4);
            jsRemark.put(activity.remarkId5, activity.score5);
            jsRemark.put(activity.remarkId6, activity.score6);
            jsRemark.put(activity.remarkId7, activity.score7);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The query carries uid, orderid and typeid, whereas the load step sent typeid in the form
        // body.
        String tag = "http://api.example/index.php?g=cgapid&m=myorders&a=remark&token=YOUR_API_TOKEN&uid="+AppPrefs.getUid(activity) + "&orderid=" + String.valueOf(activity.orderId);
        tag += "&typeid=1";
        try {
            // Sends two form fields: remark holds the score map as JSON text, and comment holds
            // the typed text exactly as entered.
            String response = HttpHelper.httpPostFields("remark",jsRemark.toString(),"comment",activity.remarkEdit.getText().toString(),tag);
            JSONObject json = new JSONObject(response);
            String message =  json.getString("message");
            int code =json.getInt("code");
            // On IOException or JSONException, activity.result keeps its previous value, possibly
            // null, and that value is returned.
            activity.result =  new Option(code, message);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both paths return this same field, which showSubmitResult reads directly.
        return activity.result;
    }
    /**
     * Reads activity.result rather than the parameter; both hold the same object returned above.
     */
    protected void showSubmitResult( Option result){
        // The base AsyncTask.onPostExecute does nothing, so this call has no effect of its own.
        super.onPostExecute(result);
        // Read again here so the title extra passed on below comes from the screen's current
        // intent.
        activity.intent = activity.getIntent();
        activity.hideLoading();    //请求失败也要隐藏等待进度条
        // Null means no reply was ever parsed. The dialog is already hidden, and nothing else is
        // shown.
        if (activity.result == null) {
            return;
        }
        if (1 == activity.result.getCode()) {
            // Marks the order as rated, so the next RemarkLoadTask opens the read-only view.
            AppSettings.serviceState1="1";//"已评价"
            Toast.makeText(activity,activity.result.getLabel(),Toast.LENGTH_SHORT).show();
            // MainActivity.instance is null when no MainActivity has been created in this process.
            if (MainActivity.instance != null) {
                MainActivity.instance.finish();
            }
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("tv_main_title", activity.intent.getExtras().getString("tv_main_title"));
            // The ids are passed on as strings; for example, orderId 57 becomes "57".
            intent.putExtra("orderid",String.valueOf(activity.orderId));
            intent.putExtra("shopid",String.valueOf(activity.shopId));
            // page 0 is the order tab; the push-completed flag below makes it show the evaluations
            intent.putExtra("EXTRA_FRAGMENT_INDEX", 0);
            activity.app.setPushCompleted("true");
            // Clears the pending-evaluate value at the same time as the completed flag is set.
            activity.app.setPushToEvaluate("");
            activity.startActivity(intent);
            // Finishing after startActivity takes this screen off the back stack.
            activity.finish();
        }
        else
        {
            Log.i("common.getCode()", String.valueOf(activity.result.getCode()));
            Toast.makeText(activity, activity.result.getLabel(), Toast.LENGTH_SHORT).show();
        }
        // A code of -10 goes through the else branch and then through this check, so its message
        // is toasted twice.
        if (activity.result.getCode() == -10)
        {
            Toast.makeText(activity,activity.result.getLabel(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Option doInBackground(Void... params) {
        return submitRemark(params);
    }

    @Override
    protected void onPostExecute(Option result) {
        showSubmitResult(result);
    }
}

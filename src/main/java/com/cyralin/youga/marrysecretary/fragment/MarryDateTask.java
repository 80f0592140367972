/*
 * Fetches the user's marry date and nickname, shows the countdown to that date at the top of the
 * fragment, then starts TaskDatesTask to load the task list. prepare selects the by-day tab,
 * runInBackground calls loadMarryDate, which reads the server or, when offline, CacheStore, and
 * handleResult passes the ServiceItem to showMarryDate. The result is also kept in
 * fragment.marryDateHolder, which TaskDatesTask and CompleteTasksTask read for their requests.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.blurview.BlurUtil;
import com.cyralin.youga.marrysecretary.model.ServiceItem;
import com.cyralin.youga.marrysecretary.util.BackgroundTask;
import com.cyralin.youga.marrysecretary.util.CacheStore;
import com.cyralin.youga.marrysecretary.util.HttpHelper;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;
import com.cyralin.youga.marrysecretary.util.AppPrefs;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class MarryDateTask extends BackgroundTask {
    final TaskFragment fragment;
    MarryDateTask(TaskFragment taskFragment)
    {
        fragment = taskFragment;
    }

    /**
     * Returns marryDateHolder unchanged on each failure path: no cached body while offline, a null
     * response, or a code other than 1. JSON errors are not caught here but thrown to the caller
     * of runInBackground.
     */
    protected ServiceItem loadMarryDate(Void... params) throws IOException, JSONException {
        CacheStore cacheStore = CacheStore.getInstance(fragment.getActivity());
        String body;
        if (NetworkUtil.getNetworkType(fragment.getActivity()) == -1) {
            body = cacheStore.read("Marrydates");
            if (body == null) {
                // Sends empty message 2 to the fragment's handler, distinct from the 1 sent by the
                // task list loaders.
                fragment.handler.sendEmptyMessage(2);
                return fragment.marryDateHolder;
            }
        } else {
            String url = "http://api.example/index.php?g=cgapid&m=usermessage&a=get_usermessage&token=YOUR_API_TOKEN";
            body = HttpHelper.httpPostField("uid", String.valueOf(AppPrefs.getUid(fragment.getActivity())), url);
            if (body == null) {
                return fragment.marryDateHolder;
            }
            // Each successful response overwrites this entry with a lifetime of 240 * 3600, ten
            // times the 24 * 3600 used for the task lists.
            cacheStore.put("Marrydates", body, 240 * 3600);
        }
        JSONObject obj = new JSONObject(body);
        if (obj.getInt("code") != 1) {
            return fragment.marryDateHolder;
        }
        JSONObject userObject = obj.getJSONObject("data");
        // A JSON null marrydate comes back from optString as the string "null", which
        // showMarryDate checks for.
        fragment.marryDateHolder = new ServiceItem(userObject.optString("marrydate"), userObject.optString("user_nicename"));
        return fragment.marryDateHolder;
    }

    @Override
    protected Object runInBackground(Object[] params) throws IOException, JSONException {
        return loadMarryDate();
    }
    @Override
    public void prepare() {
        Log.d(fragment.simpleName,"getpre");
        // Puts the three tab check boxes and underlines on the by-day tab before loading, matching
        // what TaskDatesTask.onPreExecute sets.
        fragment.dayCheckBox.setChecked(true);
        fragment.typeCheckBox.setChecked(false);
        fragment.doneCheckBox.setChecked(false);
        fragment.orderLine1.setVisibility(View.VISIBLE);
        fragment.orderLine2.setVisibility(View.INVISIBLE);
        fragment.orderLine3.setVisibility(View.INVISIBLE);
    }

    /**
     * Three cases: no date or the string "null" shows a toast and the set-date prompt; the fixed
     * sentinel compared below shows the prompt only; any other date is parsed and counted. Only
     * the last case starts TaskDatesTask, so no task list loads until a real date exists.
     */
    protected void showMarryDate(ServiceItem result) throws ParseException {
        Log.d(fragment.simpleName,"getpost");
        if(result == null || (result.getMarrydate()== null) ||("null").equals(result.getMarrydate())){
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.task_toast_marrydate), Toast.LENGTH_SHORT).show();
                    fragment.dayTimeText.setTextSize(24);
                    fragment.dayTimeText.setText(fragment.getResources().getString(R.string.task_setting_marrydate));
                    fragment.dayIcon.setVisibility(View.GONE);
                }else if((result.getMarrydate()).equals("1970-01-01")){
                    fragment.dayTimeText.setTextSize(24);
                    fragment.dayTimeText.setText(fragment.getResources().getString(R.string.task_setting_marrydate));
                    fragment.dayIcon.setVisibility(View.GONE);
            Log.d(fragment.simpleName,"gettask1");
                }else {
                    String object = result.getMarrydate();
                    // Both dates are parsed at midnight so the difference is close to whole days;
                    // rounding absorbs a few hours off, e.g. 71 hours gives 2.96 days, rounded to
                    // 3.
                    SimpleDateFormat targetSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    fragment.today = sdf.format(new java.util.Date());
                    Date beginDate = targetSdf.parse(object + " 00:00:00");
                    Date endDate = targetSdf.parse(fragment.today + " 00:00:00");
                    long diffMillis = beginDate.getTime() - endDate.getTime();
                    if (diffMillis >= 0) {
                        long days = 24 * 60 * 60 * 1000;
                        fragment.daysLeft = Math.round((double) diffMillis / days);
                    } else {
                        // A past date becomes -1, which the branch below shows as already married.
                        fragment.daysLeft = -1;
                    }
                    if (fragment.daysLeft >= 0) {
                        fragment.dayTimeText.setText("" + fragment.daysLeft);
                        // Same capped radius as in MarryDateConfirmListener: at most 60, plus 1
                        // when passed to blur.
                        int radius = fragment.daysLeft >= 60 ? 60 : (int) fragment.daysLeft;
                        fragment.blurView.setImageBitmap(BlurUtil.blur(fragment.getActivity(), fragment.titleBitmap, radius + 1));
                        fragment.dayIcon.setVisibility(View.VISIBLE);
                    } else {
                        fragment.dayTimeText.setTextSize(24);
                        fragment.dayTimeText.setText(fragment.getResources().getString(R.string.task_has_marry));
                        fragment.dayIcon.setVisibility(View.GONE);
                    }
            Log.d(fragment.simpleName,"gettask");
                    fragment.loadDayTask = new TaskDatesTask(fragment);
            fragment.loadDayTask.execute(new HashMap[0]);
                }


    }

    @Override
    protected void handleResult(Object result) throws ParseException {
        showMarryDate((ServiceItem)result);
    }
}

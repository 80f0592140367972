/*
 * Loads the user's tasks grouped by date and shows them as the by-day tab of the fragment's
 * expandable list. onPreExecute shows loading and selects the by-day tab, loadTaskDates runs in
 * doInBackground and fills dayGroups and dayItems from the server or from CacheStore when offline,
 * and showTaskDates installs a DayTaskAdapter over dateList and dayChildren on the UI thread. It
 * shares fragment.cache, dateGroup, httpClient and dayAdapter with CompleteTasksTask, and is
 * started by MarryDateTask and MarryDateConfirmListener.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.adapter.DayTaskAdapter;
import com.cyralin.youga.marrysecretary.model.Label;
import com.cyralin.youga.marrysecretary.model.TaskItem;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.cyralin.youga.marrysecretary.util.CacheStore;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TaskDatesTask extends AsyncTask {
    final TaskFragment fragment;

    TaskDatesTask(TaskFragment taskFragment) {
        fragment = taskFragment;
    }

    /**
     * Clears the lists and the shared cache first, so every early return yields an empty map. A
     * filled map has "groups_date", the date Labels, and "child_date", one TaskItem list per date
     * at the same index; params are not read.
     */
    protected HashMap loadTaskDates(HashMap... params) {
        fragment.dayGroups.clear();
        fragment.dayItems.clear();
        fragment.cache.clear();
        String body = null;
        JSONObject obj = null;
        CacheStore cacheStore = CacheStore.getInstance(fragment.getActivity());
        // Network type -1 uses only the cached body; with nothing cached the handler gets empty
        // message 1 and loading is dismissed here.
        if (NetworkUtil.getNetworkType(fragment.getActivity()) == -1) {
            body = cacheStore.read("taskDate");
            if (body == null) {
                fragment.handler.sendEmptyMessage(1);
                fragment.dismissLoading();
                return fragment.cache;
            }
        } else {
            fragment.httpClient = new OkHttpClient();
            // The date saved by MarryDateConfirmListener wins; an empty or "null" saved value
            // falls back to marryDateHolder, which must then be non-null.
            String marryDate = AppPrefs.getMarrayDate(fragment.getActivity());
                    if (marryDate.equals("") || marryDate.equals("null")) {
                        marryDate = fragment.marryDateHolder.getMarrydate();
                    }
            RequestBody formBody = new FormEncodingBuilder()
                    .add("userid", String.valueOf(AppPrefs.getUid(fragment.getActivity())))
                    .add("marrydate", marryDate)
                    .build();
            Log.d(fragment.simpleName, "marr" + fragment.marryDateHolder.getMarrydate());
            try {
                Request request = new Request.Builder().url("http://api.example/index.php?g=cgapid&m=task&a=get_tasks_date&token=YOUR_API_TOKEN").post(formBody).build();
                Response response = fragment.httpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    body = response.body().string();
                    if (body == null) {
                        return fragment.cache;
                    }
                    Log.d(fragment.simpleName, "date" + body);
                    // Unlike the completed-tasks entry, this one is overwritten on every
                    // successful response.
                    cacheStore.put("taskDate", body, 24 * 3600);
                } else {
                    throw new IOException("Unexpected code " + response);
                }
            } catch (Exception e) {
                // Failures are only printed, leaving body null for the parse step below.
                e.printStackTrace();
            }
        }
        // The catch covers any exception, so a body that does not parse leaves obj null and the
        // check below returns the empty cache.
        try {
            obj = new JSONObject(body);
            if (obj.getInt("code") != 1) {
                return fragment.cache;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (obj == null) {
            return fragment.cache;
        }

        JSONArray list = obj.optJSONArray("list");
        if (list != null) {
            // Same per-day mapping as CompleteTasksTask: day i becomes dayGroups[i] and its tasks
            // dayItems[i]; a day without a task array gets an empty child list.
            for (int i = 0; i < list.length(); i++) {
                ArrayList<TaskItem> child = new ArrayList<TaskItem>();
                JSONObject dayJson = list.optJSONObject(i);
                fragment.dateGroup = new Label(dayJson.optString("date"));
                fragment.dayGroups.add(fragment.dateGroup);
                JSONArray taskArray = new JSONArray();
                try {
                    taskArray = dayJson.getJSONArray("task");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                for (int j = 0; j < taskArray.length(); j++) {
                    JSONObject taskJson = taskArray.optJSONObject(j);
                    child.add(new TaskItem(taskJson.optInt("id"), taskJson.optString("title"), taskJson.optInt("tasktypeid"), taskJson.optInt("taskid"), taskJson.optInt("shopid"), taskJson.optInt("isover"), taskJson.optString("downdate"), taskJson.optString("typename")));
                }
                fragment.dayItems.add(child);
                // The map is cleared and refilled on every pass with the same two list objects, so
                // after the loop it covers all days.
                if (fragment.cache != null) {
                    fragment.cache.clear();
                }
                fragment.cache.put("groups_date", fragment.dayGroups);
                fragment.cache.put("child_date", fragment.dayItems);
            }
            return fragment.cache;
        } else {
            return fragment.cache;
        }
    }

    /**
     * Clears loadDayTask and marks the fragment loaded whatever the result. A map without
     * "groups_date" only dismisses loading; otherwise dateList and dayChildren are cleared in
     * place and refilled, and a new adapter is built only when at least one date came back.
     */
    protected void showTaskDates(HashMap result) {
        fragment.loadDayTask = null;
        fragment.hasLoaded = true;

        if ((result.get("groups_date") == null)) {
            fragment.dismissLoading();
        } else {
            if (fragment.dateList.size() != 0) {
                fragment.dateList.clear();
            }
            if (fragment.dayChildren.size() != 0) {
                fragment.dayChildren.clear();
            }

            if ((result.get("groups_date") != null)) {
                fragment.dateList.addAll((Collection) result.get("groups_date"));
            }
            if ((result.get("child_date") != null)) {
                fragment.dayChildren.addAll((Collection) result.get("child_date"));
            }
            if (fragment.dateList != null && fragment.dateList.size() != 0) {
                fragment.dayAdapter = new DayTaskAdapter(fragment.getActivity(), fragment.dayChildren, fragment.dateList, fragment.getActivity().getApplication());
                fragment.expandableList.setAdapter(fragment.dayAdapter);
                Log.d(fragment.simpleName, fragment.dateList.size() + "size");

                // The header reads fragment.dayAdapter when it binds, which now holds the adapter
                // set just above.
                fragment.expandableList.setOnHeaderUpdateListener(new TaskGroupHeader(this));
                int groupCount = fragment.expandableList.getCount();

                for (int i = 0; i < groupCount; ++i) {
                    fragment.expandableList.expandGroup(i);
                }
            }

            fragment.dayAdapter.notifyDataSetChanged();
            fragment.dismissLoading();
        }
    }


    @Override
    protected Object doInBackground(Object[] params) {
        return loadTaskDates((HashMap[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showTaskDates((HashMap) result);
    }

    @Override
    protected void onPreExecute() {

        Log.e(fragment.simpleName, "onPreExecute");
        super.onPreExecute();
        fragment.showLoading(fragment.getResources().getString(R.string.loading));
        // Switches to tab 0 with the by-day check box and underline before the request, so this
        // load always lands on the by-day view.
        fragment.tabIndex = 0;
        fragment.dayCheckBox.setChecked(true);
        fragment.typeCheckBox.setChecked(false);
        fragment.doneCheckBox.setChecked(false);
        fragment.orderLine1.setVisibility(View.VISIBLE);
        fragment.orderLine2.setVisibility(View.INVISIBLE);
        fragment.orderLine3.setVisibility(View.INVISIBLE);

    }

}

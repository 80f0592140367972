/*
 * Loads the user's completed tasks grouped by date and shows them in the fragment's expandable
 * list. onPreExecute shows a loading indicator, doInBackground runs loadCompleteTasks on a worker
 * thread, which reads JSON from the server or, when offline, from CacheStore, and onPostExecute
 * hands the resulting map to showCompleteTasks on the UI thread. The map is the fragment's shared
 * cache, which TaskDatesTask also clears and refills under its own keys, and both tasks replace
 * fragment.dayAdapter.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.adapter.DayTaskAdapter;
import com.cyralin.youga.marrysecretary.model.Label;
import com.cyralin.youga.marrysecretary.model.TaskItem;
import com.cyralin.youga.marrysecretary.util.CacheStore;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CompleteTasksTask extends AsyncTask {
    final TaskFragment fragment;

    CompleteTasksTask(TaskFragment taskFragment) {
        fragment = taskFragment;
    }

    /**
     * Clears the fragment's completed lists and the shared cache first, so every early return
     * hands back an empty map, which showCompleteTasks treats as no completed tasks. On success
     * the map holds "complete_groups", the date Labels, and "complete_child", one TaskItem list
     * per date at the same index.
     */
    protected HashMap loadCompleteTasks(Void... params) {
        fragment.doneGroups.clear();
        fragment.doneItems.clear();
        fragment.cache.clear();
        String body = null;
        JSONObject obj = null;
        CacheStore cacheStore = CacheStore.getInstance(fragment.getActivity());

        // A network type of -1 selects the cache-only path; if nothing was cached, the handler
        // gets empty message 1 and the loading indicator is dismissed before returning.
        if (NetworkUtil.getNetworkType(fragment.getActivity()) == -1) {
            Log.e(fragment.simpleName, NetworkUtil.getNetworkType(fragment.getActivity()) + "type");
            body = cacheStore.read("taskComplete");
            if (body == null) {
                fragment.handler.sendEmptyMessage(1);
                fragment.dismissLoading();
                return fragment.cache;
            }
        } else {
            // The client is stored on the fragment, replacing any earlier one. The form sends the
            // user id and the date held in marryDateHolder, which must be non-null here.
            fragment.httpClient = new OkHttpClient();
            RequestBody formBody = new FormEncodingBuilder()
                    .add("userid", String.valueOf(AppPrefs.getUid(fragment.getActivity())))
                    .add("marrydate", fragment.marryDateHolder.getMarrydate())
                    .build();
            try {
                Request request = new Request.Builder().url("http://api.example/index.php?g=cgapid&m=task&a=get_overtasks_date&token=YOUR_API_TOKEN").post(formBody).build();
                // OkHttp's execute() blocks until the response arrives, which is why this runs
                // inside doInBackground rather than on the UI thread.
                Response response = fragment.httpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    body = response.body().string();
                    // cache the completed tasks for a day unless already cached
                    if (cacheStore.read("taskComplete") == null
                            || cacheStore.read("taskComplete").equals("")) {
                        cacheStore.put("taskComplete", body, 24 * 3600);
                    }
                } else {
                    throw new IOException("Unexpected code " + response);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (body == null) {
            return fragment.cache;
        }
        try {
            obj = new JSONObject(body);
            // A response whose code field is not 1 is treated as having no data.
            if (obj.getInt("code") != 1) {
                return fragment.cache;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj == null) {
            return fragment.cache;
        }

        Log.d(fragment.simpleName, body + "body");
        // Each element of list is one day: its date becomes a group Label and its task array
        // becomes the child list at the same index. Example: two days with 3 and 0 tasks give
        // doneGroups of size 2 and doneItems holding lists of sizes 3 and 0.
        JSONArray list = obj.optJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                ArrayList<TaskItem> child = new ArrayList<TaskItem>();
                JSONObject dayJson = list.optJSONObject(i);
                fragment.dateGroup = new Label(dayJson.optString("date"));
                fragment.doneGroups.add(fragment.dateGroup);
                Log.d(fragment.simpleName, "date" + dayJson.optString("task"));
                // Starts as an empty array so a day without a task array still adds a group, with
                // no children.
                JSONArray taskArray = new JSONArray();
                try {
                    taskArray = dayJson.getJSONArray("task");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d(fragment.simpleName, taskArray.length() + "length");
                for (int j = 0; j < taskArray.length(); j++) {
                    JSONObject taskJson = taskArray.optJSONObject(j);
                    child.add(new TaskItem(taskJson.optInt("id"), taskJson.optString("title"), taskJson.optInt("tasktypeid"), taskJson.optInt("taskid"), taskJson.optInt("shopid"), taskJson.optInt("isover"), taskJson.optString("downdate"), taskJson.optString("typename")));
                }
                fragment.doneItems.add(child);
                // The map is cleared and refilled on every pass, but always with the same two list
                // objects, so after the loop it covers every day.
                if (fragment.cache != null) {
                    fragment.cache.clear();
                }
                fragment.cache.put("complete_groups", fragment.doneGroups);
                fragment.cache.put("complete_child", fragment.doneItems);
            }
            return fragment.cache;
        } else {
            return fragment.cache;
        }

    }

    /**
     * Runs on the UI thread with the map from loadCompleteTasks. A map without "complete_groups"
     * removes the list's adapter and shows a toast; otherwise the lists are copied into
     * doneDateList and doneChildren, a new DayTaskAdapter is installed, every group is expanded
     * and loading is dismissed.
     */
    protected void showCompleteTasks(HashMap result) {
        fragment.dayAdapter = null;
        super.onPostExecute(result);

        if ((result.get("complete_groups") == null) ||(result.get("complete_groups").equals("null"))) {
            Log.d(fragment.simpleName, "complete_groups");
            fragment.dayAdapter = null;
            fragment.expandableList.setAdapter(fragment.dayAdapter);
            fragment.dismissLoading();
            Toast.makeText(fragment.getActivity(), "您没有已完成的任务", Toast.LENGTH_SHORT).show();
        } else {
            // Non-empty lists are cleared and swapped for fresh ones, so the adapter built below
            // gets lists that no earlier adapter holds.
            if (fragment.doneDateList.size() != 0) {
                fragment.doneDateList.clear();
                fragment.doneDateList = new ArrayList<Label>();
            }
            if (fragment.doneChildren.size() != 0) {
                fragment.doneChildren.clear();
                fragment.doneChildren = new ArrayList<List<TaskItem>>();
            }
            fragment.doneDateList.addAll((Collection) result.get("complete_groups"));
            fragment.doneChildren.addAll((Collection) result.get("complete_child"));

            fragment.dayAdapter = new DayTaskAdapter(fragment.getActivity(), fragment.doneChildren, fragment.doneDateList, fragment.getActivity().getApplication());
            fragment.expandableList.setAdapter(fragment.dayAdapter);

            // The header callback reads fragment.dayAdapter, which was set to this adapter just
            // above.
            fragment.expandableList.setOnHeaderUpdateListener(new CompleteGroupHeader(this));
            int groupCount = fragment.expandableList.getCount();

            // Expands each index from 0 to getCount() - 1 so every date shows its tasks open.
            for (int i = 0; i < groupCount; ++i) {
                fragment.expandableList.expandGroup(i);
            }
            fragment.dayAdapter.notifyDataSetChanged();
            fragment.dismissLoading();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadCompleteTasks();
    }

    @Override
    protected void onPostExecute(Object result) {
        showCompleteTasks((HashMap) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.showLoading(fragment.getResources().getString(R.string.loading));
    }
}

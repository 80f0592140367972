/*
 * Loads the task checklist for the task fragment in two phases. loadTasks runs in the background
 * and reads the task JSON from the network, or from CacheStore when the network type is -1. It
 * rebuilds typeGroups, typeItems and the cache map that references them. applyTasks then copies
 * those lists into typeNames and typeChildren, installs a new TaskExpandableAdapter with a
 * GroupViewFactory header, and expands every group. prepare shows the loading indicator that the
 * later steps dismiss.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.util.Log;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.adapter.TaskExpandableAdapter;
import com.cyralin.youga.marrysecretary.model.TaskItem;
import com.cyralin.youga.marrysecretary.model.Tip;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.cyralin.youga.marrysecretary.util.BackgroundTask;
import com.cyralin.youga.marrysecretary.util.CacheStore;
import com.cyralin.youga.marrysecretary.util.HttpHelper;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * task loader.
 */
class TaskLoader extends BackgroundTask {

    final TaskFragment fragment;

    TaskLoader(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object runInBackground(Object... params) throws IOException, JSONException {
        return loadTasks();
    }

    protected HashMap loadTasks(Void... params) throws IOException, JSONException {

        // Clearing up front means any early return hands applyTasks a map without the two keys,
        // which it treats as no data.
        fragment.typeGroups.clear();
        fragment.typeItems.clear();
        fragment.cache.clear();

        String result = null;
        CacheStore cacheStore = CacheStore.getInstance(fragment.getActivity());
        if (NetworkUtil.getNetworkType(fragment.getActivity()) == -1) {
            // When offline with nothing cached, message 1 goes to the fragment's handler and the
            // emptied map is returned.
            if (cacheStore.read("taskType") == null) {
                fragment.handler.sendEmptyMessage(1);
                fragment.dismissLoading();
                return fragment.cache;
            }
            result = cacheStore.read("taskType");

        } else {
            result = HttpHelper.httpPostFields("userid", AppPrefs.getUid(fragment.getActivity()) + "",
                    "marrydate", fragment.marryDateHolder.getMarrydate(),
                    "http://api.example/index.php?g=cgapid&m=task&a=get_tasks&token=YOUR_API_TOKEN");

            Log.d(fragment.simpleName, "type" + fragment.marryDateHolder.getMarrydate());

            // A fresh response is written only when no non-empty entry exists; an existing cached
            // copy is left as it is rather than refreshed.
            if (cacheStore.read("taskType") == null || cacheStore.read("taskType").equals("")) {
                cacheStore.put("taskType", result, 86400);
            }
            Log.d(fragment.simpleName, "type" + result);

        }
        JSONObject root = new JSONObject(result);
        int code = root.getInt("code");

        // Any code other than 1 leaves the map without keys, so applyTasks shows nothing.
        if (code == 1) {
            JSONArray list = root.optJSONArray("list");
            for (int r = 0; r < list.length(); r++) {
                ArrayList<TaskItem> tasks = new ArrayList<TaskItem>();
                JSONObject object = list.optJSONObject(r);
                fragment.typeGroup = new Tip(object.optString("title"));
                fragment.typeGroups.add(fragment.typeGroup);
                // optString returns "null" for a JSON null, which this check catches. Such a group
                // gets one placeholder TaskItem, so every group has at least one child, which the
                // get(0).get(0) logging in applyTasks relies on.
                if (object.optString("task") != null && !object.optString("task").equals("null")) {
                    JSONArray child_array = object.getJSONArray("task");
                    for (int p = 0; p < child_array.length(); p++) {
                        JSONObject child = child_array.optJSONObject(p);
                        tasks.add(new TaskItem(child.optInt("id"), child.optString("title"), child.optInt("tasktypeid"), child.optInt("taskid"), child.optInt("shopid"), child.optInt("isover"), child.optString("downdate")));
                    }
                } else {
                    Log.d(fragment.simpleName, "task时空");
                    tasks.add(new TaskItem(0, "null", 0, 0, 0, 0, "null"));
                }
                fragment.typeItems.add(tasks);
                // The map stores references to the fragment's own lists, so putting them again on
                // each pass only repeats the same entries.
                fragment.cache.put("groups_type", fragment.typeGroups);
                fragment.cache.put("childs_type", fragment.typeItems);
            }

        }

        return fragment.cache;
    }

    @Override
    public void prepare() {
        fragment.showLoading(fragment.getResources().getString(R.string.loading));

    }

    @Override
    protected void handleResult(Object result) {
        applyTasks((HashMap) result);
    }

    protected void applyTasks(HashMap result) {

        fragment.loadTypeTask = null;

        // && binds tighter than ||, so this exits on a null map or when both keys are missing; a
        // map with only one key goes on.
        if (result == null || result.get("groups_type") == null && result.get("childs_type") == null) {
            fragment.dismissLoading();
            return;
        }
        if (fragment.typeNames.size() != 0) {
            fragment.typeNames.clear();
        }

        if (fragment.typeChildren.size() != 0) {
            fragment.typeChildren.clear();
        }

        // Elements are copied out of the loader's lists into the adapter-backed lists, so the next
        // loadTasks clearing typeGroups and typeItems does not empty the visible list.
        fragment.typeNames.addAll((Collection) result.get("groups_type"));
        fragment.typeChildren.addAll((Collection) result.get("childs_type"));
        fragment.typeAdapter = new TaskExpandableAdapter(this.fragment.getActivity(),
                fragment.typeChildren,
                fragment.typeNames,
                fragment.getActivity().getApplication());
        fragment.expandableList.setAdapter(fragment.typeAdapter);
        Log.d(fragment.simpleName, ((TaskItem) ((ArrayList) fragment.typeChildren.get(0)).get(0)).getTaskId() + "task");
        Log.d(fragment.simpleName, ((TaskItem) ((ArrayList) fragment.typeChildren.get(0)).get(0)).getDownDate() + "task");

        fragment.expandableList.setOnHeaderUpdateListener(new GroupViewFactory(this));

        //展开所有组别
        int count = fragment.expandableList.getCount();
        // The count is read once before the loop, so expanding groups inside it does not move the
        // bound.
        for (int i = 0; i < count; i++) {
            fragment.expandableList.expandGroup(i);
        }
        fragment.typeAdapter.notifyDataSetChanged();
        fragment.dismissLoading();
    }
}

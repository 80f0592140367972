/*
 * Fetches the list of task types and feeds it to the activity's type picker. doInBackground
 * empties optionList, entries and items, then, if a network is available, fills the three lists in
 * parallel from the JSON "list". Index i is the same type in each: a Product in items, its title
 * in optionList and its id string in entries. onPostExecute clears loadTask, builds typeAdapter
 * from a copy of the titles and calls refreshTypes.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.cyralin.youga.marrysecretary.model.Product;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadTaskTypesAsyncTask extends AsyncTask<Void, Void, ArrayList<Product>> {
	final InformationTaskActivity activity;

	LoadTaskTypesAsyncTask(InformationTaskActivity activity) {
		this.activity=activity;
	}

	@Override
	protected ArrayList<Product> doInBackground(Void... params) {
		if (activity.optionList.size() != 0 ) {
			activity.optionList.clear();
		}
		if (activity.entries.size() != 0) {
			activity.entries.clear();
		}
		activity.items.clear();
		JSONArray jsonList = null;
		// A network type of -1 skips the request, so the lists stay empty and an empty adapter is
		// built.
		if (NetworkUtil.getNetworkType(activity) == -1) {
			Log.e(activity.TAG, NetworkUtil.getNetworkType(activity)+"type");
		} else {
			activity.httpClient = new OkHttpClient();
			Request request = new Request.Builder()
					.url("http://api.example/index.php?g=cgapid&m=task&a=get_tasktype&token=YOUR_API_TOKEN")
					.build();
			try {
				Response response = activity.httpClient.newCall(request).execute();
				if (!response.isSuccessful())
					throw new IOException("Unexpected code " + response);
				JSONObject jsonObject = null;
				String result = response.body().string();
				try {
					jsonObject = new JSONObject(result);
					int code = jsonObject.getInt("code");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				jsonList = jsonObject.optJSONArray("list");
				for (int i = 0; i < jsonList.length(); i++) {
					JSONObject object = jsonList.optJSONObject(i);
					activity.taskType = new Product(
							object.optInt("id"),
							object.optString("title"),
							object.optInt("shopid"));
					activity.items.add(activity.taskType);
					activity.optionList.add(object.optString("title"));
					activity.entries.add(object.optString("id"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return activity.items;
	}

	@Override
	protected void onPostExecute(ArrayList<Product> products) {
		super.onPostExecute(products);
		activity.loadTask = null;
		// doInBackground returns the activity's own items list, so a non-empty list is replaced by
		// a fresh one before addAll; adding into the same list would double every entry.
		if (activity.items.size() != 0) {
			activity.items = new ArrayList<Product>();
		}
		activity.items.addAll(products);
		activity.typeAdapter = new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, new ArrayList<String>(activity.optionList));
		activity.refreshTypes();
	}

}

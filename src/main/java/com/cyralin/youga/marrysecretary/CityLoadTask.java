/*
 * Loads the city list off the UI thread and shows it in the LocationActivity grid. onPreExecute
 * shows a loading message, doInBackground hands over to loadCities, and onPostExecute passes the
 * returned result to showCities, which hides the message and builds the adapter. The task and the
 * activity share state through the activity's cityData, cityNames and cityAreaIds fields, and
 * showCities reads the lists only when the status is 1.
 */
package com.cyralin.youga.marrysecretary;

import android.os.AsyncTask;
import android.widget.SimpleAdapter;

import com.cyralin.youga.marrysecretary.model.StatusResult;
import com.cyralin.youga.marrysecretary.util.CacheStore;
import com.cyralin.youga.marrysecretary.util.HttpHelper;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CityLoadTask extends AsyncTask<Void, Void, StatusResult>{

	final LocationActivity activity;

	CityLoadTask (LocationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs on the background thread. A fresh StatusResult replaces cityData first, so its status
	 * stays at 0 unless the server answers with code 1. Offline, failed and unparsable requests
	 * therefore all reach showCities with status 0.
	 */
	protected StatusResult loadCities(Void... params) {


		activity.cityData = new StatusResult();

		CacheStore.getInstance(activity);


		// A result of -1 from getNetworkType is treated as no connection: message 1 goes to the
		// activity's handler, and the status-0 result is returned without a request.
		if (NetworkUtil.getNetworkType(activity) == -1) {
			activity.handler.sendEmptyMessage(1);
		}
		else {
			try {
				String url ="http://api.wedding.example/index.php?g=cgapid&m=coupon&a=getcitys&token=YOUR_API_TOKEN";  
				String result = HttpHelper.httpGet(url);


				JSONObject jobj=new JSONObject(result);

				int status = jobj.getInt("code");

				if (status != 1) return activity.cityData;
				else {
					activity.cityData.setStatus(status);

					JSONArray jcitys = jobj.getJSONArray("citys");
					JSONObject item;
					int total = jcitys.length();

					// New lists are created on each run, so names and area ids stay index-aligned:
					// entry i of each list comes from the same JSON object.
					activity.cityNames = new ArrayList<String>();
					activity.cityAreaIds = new ArrayList<String>();
					for(int i = 0; i < total; i++)
					{
						item = (JSONObject)jcitys.opt(i);
						activity.cityNames.add(item.getString("name"));
						activity.cityAreaIds.add(item.getString("areaid"));
					}
				}

			} catch (IOException e) {
				e.printStackTrace();

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return activity.cityData;
	}

	/**
	 * Runs on the UI thread. With status 1, each city becomes a row map whose ItemImage, ItemText
	 * and Itemnum keys bind to the views with the same ids; for example, three cities give three
	 * rows, each with the location icon, a name and an area id. Any other status sets an empty
	 * adapter.
	 */
	protected void showCities (StatusResult result) {

		activity.hideLoading();

		if (result.getStatus() == 1) {
			ArrayList<HashMap<String, Object>> areaList = new ArrayList<HashMap<String, Object>>();  //城市信息列表
			HashMap<String, Object> map = null;

			for (int i = 0; i < activity.cityNames.size(); i++) {

				map = new HashMap<String, Object>();
				map.put("ItemImage", R.drawable.location_02);
				map.put("Itemnum", activity.cityAreaIds.get(i));
				map.put("ItemText", activity.cityNames.get(i));

				areaList.add(map);
			}

			activity.cityAdapter = new SimpleAdapter(activity,areaList,R.layout.location_item,new String[]{"ItemImage","ItemText","Itemnum"},new int[]{R.id.ItemImage,R.id.ItemText,R.id.Itemnum});
			activity.cityGrid.setAdapter(activity.cityAdapter);

			activity.updateCityList();
		} else {
			ArrayList<HashMap<String, Object>> areaList = new ArrayList<HashMap<String, Object>>();  //城市信息列表

			activity.cityAdapter = new SimpleAdapter(activity,areaList,R.layout.location_item,new String[]{"ItemImage","ItemText"},new int[]{R.id.ItemImage,R.id.ItemText});
			activity.cityGrid.setAdapter(activity.cityAdapter);

		}

	}

	
	@Override
	protected StatusResult doInBackground(Void... params) {
		return loadCities(params);
	}

	@Override
	protected void onPostExecute(StatusResult result) {
		showCities(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		activity.showLoading(activity.getResources().getString(R.string.loading));

	}

}

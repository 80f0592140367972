package com.cyralin.youga.marrysecretary.activity;

import android.util.Log;

import com.cyralin.youga.marrysecretary.wheelview.TextFileReader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AreaDataLoadThread extends Thread {
    final PersonInformationActivity activity;

    AreaDataLoadThread(PersonInformationActivity personInformationActivity) {
        this.activity = personInformationActivity;
    }

    public void run() {
        super.run();
        String json = new TextFileReader().readFile(this.activity, PersonInformationActivity.CITY_FILE_NAME);
        try {
            if (this.activity.provinceNames.size() != 0) {
                this.activity.provinceNames.clear();
            }
            if (this.activity.provinceCodes.size() != 0) {
                this.activity.provinceCodes.clear();
            }
            if (this.activity.cityNames.size() != 0) {
                this.activity.cityNames.clear();
            }
            if (this.activity.cityCodes.size() != 0) {
                this.activity.cityCodes.clear();
            }
            if (this.activity.areaCodes.size() != 0) {
                this.activity.areaCodes.clear();
            }
            if (this.activity.areaNames.size() != 0) {
                this.activity.areaNames.clear();
            }
            JSONArray jSONArray = new JSONArray(json);
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                String optString = optJSONObject.optString("province");
                this.activity.provinceNames.add(optString);
                JSONArray cityArray = optJSONObject.optJSONArray("list");
                this.activity.provinceCodes = new ArrayList<>();
                this.activity.areaCodes = new ArrayList<>();
                for (int i2 = 0; i2 < cityArray.length(); i2++) {
                    JSONObject cityObject = cityArray.optJSONObject(i2);
                    String optString2 = cityObject.optString("cities");
                    this.activity.provinceCodes.add(optString2);
                    JSONArray areaArray = cityObject.getJSONArray("area");
                    this.activity.cityCodes = new ArrayList<>();
                    for (int i3 = 0; i3 < areaArray.length(); i3++) {
                        String optString3 = areaArray.optString(i3);
                        this.activity.cityCodes.add(optString3);
                    }
                    this.activity.areaCodes.add(i2, this.activity.cityCodes);
                }
                this.activity.areaNames.add(i, this.activity.areaCodes);
                this.activity.cityNames.add(i, this.activity.provinceCodes);
            }
            Log.d("tt", new StringBuilder(String.valueOf(this.activity.areaNames.get(0).get(0).get(0))).append("ates").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

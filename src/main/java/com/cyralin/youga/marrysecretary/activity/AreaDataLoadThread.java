/*
 * Loads the province, city and area lists from a bundled JSON text file on a background thread,
 * into lists owned by PersonInformationActivity. The result is three parallel structures:
 * provinceNames is flat, cityNames holds one list per province, and areaNames holds one list per
 * city per province. AreaWheelAdapter and CityWheelAdapter read the nested lists, indexed by the
 * wheels' current items. The nested lists must not be read until run has finished.
 */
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
        // The whole file is read into one string before any parsing; a JSONException from a bad
        // file is only printed, and the lists stay as far as they were filled.
        String json = new TextFileReader().readFile(this.activity, PersonInformationActivity.CITY_FILE_NAME);
        try {
            // Clearing first means running the load again replaces the data rather than appending
            // a second copy.
            if (this.activity.provinceNames.size() != 0) {
                this.activity.provinceNames.clear();
            }
            if (this.activity.cityNamesOfProvince.size() != 0) {
                this.activity.cityNamesOfProvince.clear();
            }
            if (this.activity.cityNames.size() != 0) {
                this.activity.cityNames.clear();
            }
            if (this.activity.areaNamesOfCity.size() != 0) {
                this.activity.areaNamesOfCity.clear();
            }
            if (this.activity.areaNamesOfProvince.size() != 0) {
                this.activity.areaNamesOfProvince.clear();
            }
            if (this.activity.areaNames.size() != 0) {
                this.activity.areaNames.clear();
            }
            // Example: [{"province":"P","list":[{"cities":"C","area":["A1","A2"]}]}] yields
            // provinceNames [P], cityNames [[C]] and areaNames [[[A1,A2]]].
            JSONArray provinceArray = new JSONArray(json);
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject provinceObject = provinceArray.optJSONObject(i);
                String provinceName = provinceObject.optString("province");
                this.activity.provinceNames.add(provinceName);
                JSONArray cityArray = provinceObject.optJSONArray("list");
                // New lists are made for every province and city rather than cleared, because each
                // one is stored inside the outer lists and must stay distinct.
                this.activity.cityNamesOfProvince = new ArrayList<>();
                this.activity.areaNamesOfProvince = new ArrayList<>();
                for (int cityIndex = 0; cityIndex < cityArray.length(); cityIndex++) {
                    JSONObject cityObject = cityArray.optJSONObject(cityIndex);
                    String cityName = cityObject.optString("cities");
                    this.activity.cityNamesOfProvince.add(cityName);
                    // Unlike the opt calls, getJSONArray throws if "area" is missing, which ends
                    // the parse for all later provinces.
                    JSONArray areaArray = cityObject.getJSONArray("area");
                    this.activity.areaNamesOfCity = new ArrayList<>();
                    for (int areaIndex = 0; areaIndex < areaArray.length(); areaIndex++) {
                        String areaName = areaArray.optString(areaIndex);
                        this.activity.areaNamesOfCity.add(areaName);
                    }
                    this.activity.areaNamesOfProvince.add(cityIndex, this.activity.areaNamesOfCity);
                }
                // Index i always equals the current size here, since one entry is added per
                // province, so this appends.
                this.activity.areaNames.add(i, this.activity.areaNamesOfProvince);
                this.activity.cityNames.add(i, this.activity.cityNamesOfProvince);
            }
            Log.d("tt", this.activity.areaNames.get(0).get(0).get(0) + "ates");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Handles a tap on a city grid cell. It reads the city name from the tapped row, stores it as the
 * app's current city, and opens MainActivity with page index 1.
 */
package com.cyralin.youga.marrysecretary;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyralin.youga.marrysecretary.activity.MainActivity;
import com.cyralin.youga.marrysecretary.util.AppSettings;

import java.util.HashMap;

/** 城市点击响应 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
  final LocationActivity activity;
  CityItemClickListener(LocationActivity activity) {
    this.activity = activity;
  }

  /**
   * itemClick事件处理
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // 获取城市名称
    @SuppressWarnings("unchecked")
    HashMap<String, Object> cityItem = (HashMap<String, Object>) parent.getItemAtPosition(position);
    // Each grid row is a map, and the city name is read from its "ItemText" key.
    String city = (String) cityItem.get("ItemText");
    AppSettings.currentCity = city;
    Intent intent = new Intent(activity, MainActivity.class);
    intent.putExtra("EXTRA_FRAGMENT_INDEX", 1);
    activity.startActivity(intent);
  }

}

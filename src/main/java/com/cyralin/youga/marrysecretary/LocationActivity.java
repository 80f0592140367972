package com.cyralin.youga.marrysecretary;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.cyralin.youga.marrysecretary.activity.BaseActivity;
import com.cyralin.youga.marrysecretary.model.StatusResult;

import java.util.ArrayList;
import java.util.Random;

/**
 * Shows the current city from AMap location callbacks and a grid of all cities. Picking a city
 * opens MainActivity.
 */
public class LocationActivity extends BaseActivity implements AMapLocationListener {


    private LocationManagerProxy locationManager;
    private TextView cityText;
    GridView cityGrid;
    SimpleAdapter cityAdapter;
    private TextView titleText;
    /** The areaid of each city, beside cityNames (CityLoadTask fills both). */
    ArrayList<String> cityAreaIds;
    ArrayList cityNames;
    StatusResult cityData;
    private CityLoadTask loadCitiesTask;
    Handler handler = new LocationMessageHandler(this);
    ImageView arrowView;
    private RelativeLayout backLayout;
    private Random random = new Random();

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The city text and title change only when aMapLocation is non-null and its error code is 0.
        if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0) {
            cityText.setText(aMapLocation.getCity());
            titleText.setText("当前城市-" + aMapLocation.getCity());
        } else {
            // The null check keeps this log from throwing and prints "null" when no location
            // arrived.
            Log.e("AmapErr", "Location ERR:" + (aMapLocation == null ? null : aMapLocation.getAMapException().getErrorCode()));
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public boolean usesTitleBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {

        //初始化定位
        locationManager = LocationManagerProxy.getInstance(this);

        locationManager.setGpsEnable(false);

        // 参数说明: 1.定位方式 2.最小间隔时间, 单位毫秒 3.最近距离, 单位米 4.定位回调
        locationManager.requestLocationData("lbs", 60 * 1000, 15, this);
        backLayout = (RelativeLayout) findViewById(R.id.rl_location_back);
        arrowView = (ImageView) findViewById(R.id.finish_arrow);

        cityText = (TextView) findViewById(R.id.tv_location_city);
        cityGrid = (GridView) findViewById(R.id.gv_city);
        titleText = (TextView) findViewById(R.id.tv_main_title);

        // 加载所有城市
        loadCitiesTask = new CityLoadTask(this);
        loadCitiesTask.execute();
    }

    @Override
    public void initListener() {
        // Both listeners read views set in initView, so initView must run before this.
        backLayout.setOnClickListener(new BackClickListener(this));
        cityGrid.setOnItemClickListener(new CityItemClickListener(this));
    }

    /**
     * Registration happens only in initView, so the callback is kept over a pause (the city still
     * updates on return) and removed when the screen is destroyed.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }


    /** Shows the cities CityLoadTask has just put into cityAdapter. */
    void updateCityList() {
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位
        locationManager.removeUpdates(this);
        locationManager.destroy();
    }

}

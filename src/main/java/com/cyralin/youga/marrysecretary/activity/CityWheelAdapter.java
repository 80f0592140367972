package com.cyralin.youga.marrysecretary.activity;

import android.content.Context;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.wheelview.WheelTextAdapter;

/**
 * Supplies city names to a wheel from activity.cityNames, using the province wheel's current item
 * as the outer index.
 */
class CityWheelAdapter extends WheelTextAdapter {
    final PersonInformationActivity activity;

    protected CityWheelAdapter(PersonInformationActivity personInformationActivity, Context context) {
        super(context, R.layout.layout_cities, 0);
        this.activity = personInformationActivity;
        setItemTextResource(R.id.cities_name);
    }

    @Override
    public int getItemsCount() {
        // The count follows the selected province, so the wheel must be refreshed when the
        // province wheel changes.
        return this.activity.cityNames.get(this.activity.provinceWheel.getCurrentItem()).size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Wraps the index modulo the city count; with 4 cities, index 5 returns city 1.
        return this.activity.cityNames.get(this.activity.provinceWheel.getCurrentItem()).get(index % this.activity.cityNames.get(this.activity.provinceWheel.getCurrentItem()).size());
    }
}

package com.cyralin.youga.marrysecretary.activity;

import android.content.Context;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.wheelview.WheelTextAdapter;

/**
 * Supplies area names to a wheel from activity.areaNames, using the current items of the province
 * and city wheels as the first two indices.
 */
class AreaWheelAdapter extends WheelTextAdapter {
    final PersonInformationActivity activity;

    protected AreaWheelAdapter(PersonInformationActivity personInformationActivity, Context context) {
        super(context, R.layout.layout_area, 0);
        this.activity = personInformationActivity;
        setItemTextResource(R.id.area_name);
    }

    @Override
    public int getItemsCount() {
        // The count changes with the other two wheels, so the wheel must be refreshed after either
        // of them moves.
        return this.activity.areaNames.get(this.activity.provinceWheel.getCurrentItem()).get(this.activity.cityWheel.getCurrentItem()).size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // The index is reduced modulo the area count so that a wheel asking for positions past the
        // end wraps around; with 3 areas, index 4 gives area 1.
        return this.activity.areaNames.get(this.activity.provinceWheel.getCurrentItem()).get(this.activity.cityWheel.getCurrentItem()).get(index % this.activity.areaNames.get(this.activity.provinceWheel.getCurrentItem()).get(this.activity.cityWheel.getCurrentItem()).size());
    }
}

/*
 * Supplies wheel items from PersonInformationActivity's provinceNames list. Each item inflates
 * layout_province, and the name goes into its province_name text view.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Context;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.wheelview.WheelTextAdapter;

class ProvinceWheelAdapter extends WheelTextAdapter
{

    protected ProvinceWheelAdapter(PersonInformationActivity personinformationactivity , Context context)
    {
        super(context, R.layout.layout_province, 0);
        this.activity = personinformationactivity;
        setItemTextResource(R.id.province_name);
    }

    @Override
    public int getItemsCount()
    {
        // The list is read on every call, so the count tracks its current size.
        return activity.provinceNames.size();
    }

    @Override
    protected CharSequence getItemText(int i)
    {
        return (CharSequence)activity.provinceNames.get(i);
    }

    final PersonInformationActivity activity;
}

/*
 * Keeps fragment.dateText in step with the dialog's picker in the form year-MM-dd. monthOfYear is
 * zero-based, hence the + 1, and a month or day under 10 gets a leading zero: monthOfYear 0 and
 * day 9 give "-01-09".
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.widget.DatePicker;

class DateChangedListener implements DatePicker.OnDateChangedListener {
    final DatePickerClickListener owner;

    DateChangedListener(DatePickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        owner.fragment.dateText = "" + year + "-"
                + ((monthOfYear + 1 < 10) ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-"
                + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
    }
}

/*
 * Opens the marry-date dialog. Each click resets the fragment's picker fields to today, seeds
 * fragment.dateText with today's date in the same year-MM-dd form DateChangedListener writes, and
 * wires the picker and the two buttons. dateText therefore holds today's date until the user moves
 * the picker, and MarryDateConfirmListener reads it when confirm is pressed.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.view.DatePickerDialogBuilder;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class DatePickerClickListener implements View.OnClickListener {
    final TaskFragment fragment;

    DatePickerClickListener(TaskFragment taskFragment) {
        fragment = taskFragment;

    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(new Date());
        // Calendar.MONTH is zero-based; it goes to DatePicker.init unchanged, which uses the same
        // convention, and gets + 1 only when formatted below.
        fragment.pickerYear = calendar.get(Calendar.YEAR);
        fragment.pickerMonth = calendar.get(Calendar.MONTH);
        fragment.pickerDay = calendar.get(Calendar.DAY_OF_MONTH);
        Log.d("tt", "year" + fragment.pickerYear + "monthOfYear" + fragment.pickerMonth + "dayOfMonth" + fragment.pickerDay);

        DatePickerDialogBuilder dialogBuilder = new DatePickerDialogBuilder();
        Dialog dialog = dialogBuilder.createDialog(fragment.getActivity());
        dialogBuilder.setTitle(fragment.getResources().getString(R.string.task_dialog_marry), "");
        // setCalendarViewShown exists only from API 11, so older devices skip it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            dialogBuilder.datePicker.setCalendarViewShown(false);
        }
        fragment.dateText = "" + fragment.pickerYear + "-"
                + (fragment.pickerMonth + 1 < 10 ? "0" + (fragment.pickerMonth + 1) : (fragment.pickerMonth + 1)) + "-"
                + (fragment.pickerDay < 10 ? "0" + fragment.pickerDay : fragment.pickerDay);
        dialogBuilder.datePicker.init(fragment.pickerYear, fragment.pickerMonth, fragment.pickerDay, new DateChangedListener(this));
        dialogBuilder.setButtonListeners(new MarryDateConfirmListener(this, dialog), new DialogDismissListener(this, dialog));
    }
}

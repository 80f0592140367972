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
        fragment.overCount = calendar.get(Calendar.YEAR);
        fragment.doneCount = calendar.get(Calendar.MONTH);
        fragment.waitCount = calendar.get(Calendar.DAY_OF_MONTH);
        Log.d("tt", "year" + fragment.overCount + "monthOfYear" + fragment.doneCount + "dayOfMonth" + fragment.waitCount);

        DatePickerDialogBuilder dialogBuilder = new DatePickerDialogBuilder();
        Dialog dialog = dialogBuilder.createDialog(fragment.getActivity());
        dialogBuilder.setTitle(fragment.getResources().getString(R.string.task_dialog_marry), "");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            dialogBuilder.datePicker.setCalendarViewShown(false);
        }
        fragment.dateText = "" + fragment.overCount + "-"
                + (fragment.doneCount + 1 < 10 ? "0" + (fragment.doneCount + 1) : (fragment.doneCount + 1)) + "-"
                + (fragment.waitCount < 10 ? "0" + fragment.waitCount : fragment.waitCount);
        dialogBuilder.datePicker.init(fragment.overCount, fragment.doneCount, fragment.waitCount, new DateChangedListener(this));
        dialogBuilder.setButtonListeners(new MarryDateConfirmListener(this, dialog), new DialogDismissListener(this, dialog));
    }
}

/*
 * Confirm handler for the marry-date dialog. It checks fragment.dateText against today, and for a
 * date not in the past on a device that is online it saves the date to AppPrefs and
 * marryDateHolder, updates the countdown header and starts a new TaskDatesTask, which reads the
 * saved date back from AppPrefs for its request.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.blurview.BlurUtil;
import com.cyralin.youga.marrysecretary.model.ServiceItem;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;

import java.util.HashMap;

class MarryDateConfirmListener implements View.OnClickListener{
    final DatePickerClickListener owner;
    private final Dialog dialog;

    MarryDateConfirmListener(DatePickerClickListener owner, Dialog dialog){
        this.owner = owner;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        // dayDiffMillis and daysLeft are read from the fragment after countDaysUntil runs on
        // dateText; a negative difference shows a toast and keeps the dialog open.
        owner.fragment.countDaysUntil(owner.fragment. dateText);
        if (owner.fragment.dayDiffMillis < 0) {
            Toast.makeText(owner.fragment.getActivity(), owner.fragment.getResources().getString(R.string.task_toast_small), Toast.LENGTH_SHORT).show();
        } else {
            // When offline the date is not saved, but the dialog still closes below.
            if(NetworkUtil.getNetworkType(owner.fragment.getActivity())== -1){
                Toast.makeText(owner.fragment.getActivity(), owner.fragment.getResources().getString(R.string.task_toast_wifi), Toast.LENGTH_SHORT).show();
            }else{
                Log.d(owner.fragment.simpleName, "tvMarryDate" + owner.fragment.dateText);
                AppPrefs.saveMarrayDate(owner.fragment.getActivity(), owner.fragment.dateText);
                // The second field is null here, unlike MarryDateTask, which fills it from the
                // server.
                owner.fragment.marryDateHolder = new ServiceItem(owner.fragment.dateText, null);
                if (owner.fragment.daysLeft >= 0) {
                    owner.fragment.dayTimeText.setText("" + owner.fragment.daysLeft);
                    owner.fragment.dayTimeText.setTextSize(85);
                    // The blur radius grows with the days left and is capped: 10 days blurs with
                    // 11, 100 days with 61, and 0 days still passes 1.
                    int radius = owner.fragment.daysLeft >= 60 ? 60 : (int) owner.fragment.daysLeft;
                    owner.fragment.blurView.setImageBitmap(BlurUtil.blur(owner.fragment.getActivity(), owner.fragment.titleBitmap, radius + 1));
                    owner.fragment.dayIcon.setVisibility(View.VISIBLE);
                } else {
                    owner.fragment.dayTimeText.setTextSize(24);
                    owner.fragment.dayTimeText.setText(owner.fragment.getResources().getString(R.string.task_has_marry));
                    owner.fragment.dayIcon.setVisibility(View.GONE);
                }
                owner.fragment.loadDayTask = new TaskDatesTask(owner.fragment);
                Log.d(owner.fragment.simpleName,"taskss'");
                owner.fragment.loadDayTask.execute(new HashMap[0]);
            }
            dialog.dismiss();
        }

    }
}

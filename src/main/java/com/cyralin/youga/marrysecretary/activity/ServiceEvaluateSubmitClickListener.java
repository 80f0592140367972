/*
 * Submit button of the service-evaluation screen. It rejects an empty comment, then either starts
 * a new ServiceEvaluateSubmitTask and shows the loading dialog, or shows the no-network toast.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.view.View;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;

class ServiceEvaluateSubmitClickListener implements View.OnClickListener{
    final ServiceEvaluateActivity activity;
    ServiceEvaluateSubmitClickListener(ServiceEvaluateActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // Only an exactly empty comment is rejected; text made only of spaces passes.
        if("".equals(activity.remarkEdit.getText().toString()))
        {
            Toast.makeText(activity, "评价意见不能为空，请输入内容", Toast.LENGTH_LONG).show();
        }
        else
        {
            // A network type of -1 is treated as offline: no task starts, only a toast.
            if(-1!=NetworkUtil.getNetworkType(activity))
            {
                // A new task is created on every tap, because an AsyncTask instance can only
                // execute once. The field always points to the latest one.
                activity.submitTask = new ServiceEvaluateSubmitTask(activity);
                activity.submitTask.execute();
                // The task's result is delivered on the UI thread after this handler returns.
                // Showing progress after execute() therefore still comes before hideLoading.
                activity.showLoading(activity.getResources().getString(R.string.loading));
            }
            else
                Toast.makeText(activity,activity.getResources().getString(R.string.task_toast_wifi), Toast.LENGTH_SHORT).show();
        }
    }
}

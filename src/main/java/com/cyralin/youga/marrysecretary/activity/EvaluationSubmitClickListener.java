/*
 * Checks the evaluation text and, when a connection exists, starts the remark upload task kept on
 * the activity; otherwise a toast says why nothing was sent.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.view.View;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;

class EvaluationSubmitClickListener implements View.OnClickListener {

    final ServiceEvaluate2Activity activity;

    EvaluationSubmitClickListener(ServiceEvaluate2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Only an exactly empty string is rejected; text made only of spaces passes.
        if ("".equals(activity.remarkEdit.getText().toString())) {
            Toast.makeText(activity, "评价意见不能为空，请输入内容", Toast.LENGTH_LONG).show();
        } else if (NetworkUtil.getNetworkType(activity) != -1) {
            activity.submitTask = new RemarkSubmitTask(activity);
            activity.submitTask.execute();
            activity.showLoading(activity.getResources()
                    .getString(R.string.loading));
        } else {
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.task_toast_wifi),
                    Toast.LENGTH_SHORT).show();
        }
    }
}

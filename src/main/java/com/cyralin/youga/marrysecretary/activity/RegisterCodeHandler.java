/*
 * Updates RegisterFristActivity's code button from posted messages. Message 1 shows the remaining
 * seconds and disables the button, and message 3 toasts toastText. Messages 2 and 4 both stop the
 * timer, reset countdown to 120 and re-enable the button.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;

class RegisterCodeHandler extends Handler
{

    RegisterCodeHandler(RegisterFristActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        case 1:
            // For a countdown of 87, the label is 87 followed by the get_codeagain string.
            activity.codeButton.setText(activity.countdown + activity.getResources().getString(R.string.get_codeagain));
            activity.codeButton.setTextColor(activity.getResources().getColor(R.color.main_context_gray));
            activity.codeButton.setBackgroundResource(R.drawable.dialog_cancel);
            activity.codeButton.setEnabled(false);
            break;

        case 3:
            Toast.makeText(activity, activity.toastText, Toast.LENGTH_SHORT).show();
            break;

        case 4:
            // Cases 4 and 2 run the same reset. Cancelling the timer stops further countdown
            // messages.
            activity.countdown = 120;
            activity.canSendCode = false;
            activity.timer.cancel();
            activity.codeButton.setText(activity.getResources().getString(R.string.register_getcode));
            activity.codeButton.setTextColor(activity.getResources().getColor(R.color.white));
            activity.codeButton.setBackgroundResource(R.drawable.dialog_ok);
            activity.codeButton.setEnabled(true);
            break;

        case 2:
            activity.countdown = 120;
            activity.canSendCode = false;
            activity.timer.cancel();
            activity.codeButton.setText(activity.getResources().getString(R.string.register_getcode));
            activity.codeButton.setTextColor(activity.getResources().getColor(R.color.white));
            activity.codeButton.setBackgroundResource(R.drawable.dialog_ok);
            activity.codeButton.setEnabled(true);
            break;
        }
    }

    final RegisterFristActivity activity;
}

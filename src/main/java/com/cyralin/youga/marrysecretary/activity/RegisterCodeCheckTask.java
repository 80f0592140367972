/*
 * Checks a phone number and code against the check_code endpoint on a worker thread, then acts on
 * the reply on the UI thread. checkCode posts the two text fields through HttpHelper, stores the
 * parsed code and message in the activity's option field and returns that field. showCheckResult
 * shows a failure toast for null. When the code is 1 and the code field is not empty, it opens
 * RegisterSecondActivity with the code and phone; otherwise it toasts the returned message.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.model.Option;
import com.cyralin.youga.marrysecretary.util.HttpHelper;
import com.cyralin.youga.marrysecretary.util.ToastUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCodeCheckTask extends AsyncTask
{

    RegisterCodeCheckTask(RegisterFristActivity activity)
    {
        super();
        this.activity = activity;
    }

    protected Option checkCode(Void params[])
    {
        Log.d(activity.TAG, "http://api.example/index.php?g=cgapib&m=register&a=check_code&token=YOUR_API_TOKEN");
        try
        {
            String result = HttpHelper.httpPostFields("phone", activity.phoneEdit.getText().toString(), "code", activity.codeEdit.getText().toString(), "http://api.example/index.php?g=cgapib&m=register&a=check_code&token=YOUR_API_TOKEN");
            JSONObject jsonobject = new JSONObject(result);
            // getInt and getString throw on a missing key, so a reply without code or message
            // leaves option unchanged.
            activity.option = new Option(jsonobject.getInt("code"), jsonobject.getString("message"));
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }

        // Any exception leaves activity.option as it was, so a failed check returns the option
        // from an earlier run, or null if none was ever set.
        return activity.option;
    }

    protected void showCheckResult(Option option)
    {
        super.onPostExecute(option);
        if(option == null)
        {
            ToastUtil.showToast(activity, activity.getResources().getString(R.string.submit_fail));
        } else
        {
            if(option.getCode() == 1)
            {
                if(activity.codeEdit.getText().toString().equals("") || activity.codeEdit.getText().toString() == null)
                {
                    Toast.makeText(activity, activity.getResources().getString(R.string.code_null), Toast.LENGTH_SHORT).show();
                } else
                {
                    // canSendCode is cleared before RegisterSecondActivity starts.
                    activity.canSendCode = false;
                    Intent intent = new Intent();
                    intent.putExtra("code", activity.codeEdit.getText().toString());
                    intent.putExtra("username", activity.phoneEdit.getText().toString());
                    intent.setClass(activity, com.cyralin.youga.marrysecretary.activity.RegisterSecondActivity.class);
                    activity.startActivity(intent);
                }
            } else
            {
                ToastUtil.showToast(activity, option.getLabel());
            }
        }
    }

    /**
     * The cast requires a Void[] at runtime. checkCode ignores its contents.
     */
    protected Object doInBackground(Object params[])
    {
        return checkCode((Void[])params);
    }

    protected void onPostExecute(Object obj)
    {
        showCheckResult((Option)obj);
    }

    final RegisterFristActivity activity;
}

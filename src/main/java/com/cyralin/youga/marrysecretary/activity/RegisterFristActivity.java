/*
 * Runs the first registration step: the user enters a phone number, requests a verification code,
 * and moves on once the code is checked. A valid number with a network connection calls sendCode,
 * which enqueues an asynchronous OkHttp GET whose result goes to SendCodeCallback. At the same
 * time a fresh Timer runs RegisterCountdownTask once per second. The next button hands the check
 * to RegisterCodeCheckTask. The callback, the countdown task and RegisterCodeHandler all receive
 * this activity and can reach its package-visible fields, such as countdown, canSendCode,
 * toastText and timer.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.model.Option;
import com.cyralin.youga.marrysecretary.util.NavigationUtil;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;
import com.cyralin.youga.marrysecretary.util.ToastUtil;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.util.Timer;

@SuppressLint({
        "SimpleDateFormat",
        "HandlerLeak"
})
public class RegisterFristActivity extends BaseActivity implements OnClickListener
{
    private RelativeLayout backLayout;
    private ImageView backArrow;
    private Button registerNextButton;
    EditText phoneEdit;
    EditText codeEdit;
    private OkHttpClient httpClient;
    Button codeButton;
    
    Option option;
    String toastText;
    private final int stateIdle = 1;
    // countdown starts at 120 and canSendCode starts at true when the activity is constructed;
    // neither is reset when another code is requested.
    int countdown = 120;
    private final int stateSending = 2;
    boolean canSendCode = true;
    private final int stateSuccess = 3;
    private final int stateFailed = 4;
    // Replaced by a new Timer on every code request, so startCountdown always schedules on the
    // most recent one.
    java.util.Timer timer = new java.util.Timer();
    
    Handler handler = new RegisterCodeHandler(this);
    
    private void startCountdown()
    {
        // The first run comes after one second, then runs repeat at a fixed delay of one second
        // until the Timer is cancelled.
        timer.schedule(new RegisterCountdownTask(this), 1000, 1000);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
    }

    @Override
    public boolean usesTitleBar()
    {
        return true;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_register_first;
    }

    @Override
    public void initData()
    {
        
    }

    @Override
    public void initView()
    {
        codeButton = (Button) findViewById(R.id.get_code);
        backArrow = (ImageView) findViewById(R.id.finish_arrow);
        registerNextButton = (Button) findViewById(R.id.register_next);
        backLayout = (RelativeLayout) findViewById(R.id.rl_about_company_back);
        codeEdit = (EditText) findViewById(R.id.register_code);
        phoneEdit = (EditText) findViewById(R.id.phone_num);
        registerNextButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        
        
    }

    @Override
    public void initListener()
    {
        
        
    }
    
    public void sendCode()
    {

        // A new client is built for each request, and the phone number goes into the query string
        // exactly as typed; onClick has already checked it.
        httpClient = new OkHttpClient();
        String url = "http://api.example/index.php?g=cgapib&m=register&a=send_code&token=YOUR_API_TOKEN&phone="
                + phoneEdit.getText().toString();
        // the request URL carries the API token, so it is not logged
        Log.d(TAG, "send code");
        Request request = new Request.Builder()
                .url(url)
                .build();

        Call call = httpClient.newCall(request);
        // enqueue returns at once and runs the call on OkHttp's own thread, so the callback, not
        // this method, sees the response or the failure.
        call.enqueue(new SendCodeCallback(this));
        
        
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.rl_about_company_back:
            NavigationUtil.goBack(backArrow, this);
            break;
        case R.id.get_code:
            // Both checks must pass: exactly 11 characters and ToastUtil.isValidPhone. Anything
            // else only shows the number_error toast.
            if(phoneEdit.getText().toString().length() == 11 && ToastUtil.isValidPhone(phoneEdit.getText().toString()))
            {
                // A network type of -1 shows the task_toast_wifi toast and starts neither the
                // request nor the countdown.
                if (NetworkUtil.getNetworkType(this) == -1)
                {
                    ToastUtil.showToast(this,
                            getResources().getString(R.string.task_toast_wifi));
                }
                else
                {
                    try
                    {
                        sendCode();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    
                    // The countdown starts even if sendCode threw, since that exception is only
                    // printed. A fresh Timer is needed because java.util.Timer rejects new tasks
                    // once it has been cancelled.
                    timer = new Timer();
                    startCountdown();
                }
            }
            else
            {
                Toast.makeText(this, getResources().getString(R.string.number_error), Toast.LENGTH_SHORT).show();
            }

            break;
        case R.id.register_next:
            RegisterCodeCheckTask registerCodeCheckTask = new RegisterCodeCheckTask(this);
            registerCodeCheckTask.execute(new Void[0]);
            break;
        }
        
    }
    
}

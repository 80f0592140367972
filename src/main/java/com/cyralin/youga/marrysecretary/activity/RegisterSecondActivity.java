/*
 * Completes registration with a password. onClick checks that both password fields match and are
 * not empty, then starts RegisterSubmitRunnable on a new thread. register makes a blocking POST
 * with the username and code from the intent extras plus the password. On a result code of 1 it
 * stores the credentials, the login preferences and the logged-in flag, then opens MainActivity
 * and finishes. RegisterSecondHandler, built from this activity, receives state messages and can
 * read the message field.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.cyralin.youga.marrysecretary.app.MyApplication;
import com.cyralin.youga.marrysecretary.model.Credentials;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.cyralin.youga.marrysecretary.util.LoginUtil;
import com.cyralin.youga.marrysecretary.util.NavigationUtil;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;
import com.cyralin.youga.marrysecretary.util.ToastUtil;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterSecondActivity extends BaseActivity implements OnClickListener
{
    private RelativeLayout backLayout;
    private ImageView backArrow;
    private Button okButton;
    private OkHttpClient httpClient;
    private EditText passwordEdit;
    private EditText confirmEdit;
    String message;
    private final int stateSuccess = 1;
    private final int stateFailed = 2;
    private Handler handler = new RegisterSecondHandler(this);



    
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
        return R.layout.activity_register_second;
    }

    @Override
    public void initData()
    {
        
    }

    /**
     * Blocks the calling thread until the server answers, so it must not run on the main thread,
     * where Android rejects network calls. The activity must be started with extras holding
     * username and code; with no extras, getExtras returns null and the calls below throw.
     */
    public void register(String url) throws IOException
    {

        httpClient = new OkHttpClient();
        RequestBody formBody = new FormEncodingBuilder()
                .add("username", getIntent().getExtras().getString("username"))
                .add("password", confirmEdit.getText().toString())
                .add("code", getIntent().getExtras().getString("code"))
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        Response response = httpClient.newCall(request).execute();
        // Any non-2xx status clears the logged-in flag and throws, so the JSON below is parsed
        // only for successful responses.
        if (!response.isSuccessful())
        {
            AppPrefs.setLoggedIn(this, false);
            throw new IOException("Unexpected code " + response);
        }
        
        String responseData = response.body().string();
        try
        {
            JSONObject json = new JSONObject(responseData);
            // getInt and getString throw JSONException when a key is missing or of the wrong type.
            // That lands in the catch below, which clears the logged-in flag.
            int code = json.getInt("code");
            message = json.getString("message");
            // Only code 1 counts as success; any other value clears the logged-in flag.
            if (code == 1)
            {
                String uid = json.getString("uid");
                Credentials credentials = new Credentials();
                // setToken receives the username extra, while uid comes from the response.
                credentials.setToken(getIntent().getExtras().getString("username"));
                credentials.setUid(uid);
                MyApplication.credentialStore.saveCredentials(credentials);
                Log.d(TAG, uid+"uid");
                SharedPreferences preferences = LoginUtil.getPreferences(this);
                LoginUtil.putBoolean(preferences, "IS_LOGIN", true);
                // parseInt needs uid to be a decimal int. For example, "42" gives 42, but "u42"
                // throws NumberFormatException, which the JSONException handler does not catch.
                AppPrefs.saveLogin(this, getIntent().getExtras().getString("username"), confirmEdit.getText().toString(), Integer.parseInt(uid));
                AppPrefs.setLoggedIn(this, true);
                
                // MainActivity opens on fragment index 0 and this screen finishes, so pressing
                // back does not return to it.
                Intent intent = new Intent(RegisterSecondActivity.this, MainActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_INDEX", 0);
                startActivity(intent);
                finish();
            }
            else
            {
                AppPrefs.setLoggedIn(this, false);
            }
            handler.sendEmptyMessage(stateFailed);
        }
        catch (JSONException e)
        {
            AppPrefs.setLoggedIn(this, false);
            e.printStackTrace();
        }

    }

    @Override
    public void initView()
    {
        backArrow = (ImageView) findViewById(R.id.finish_arrow);
        backLayout = (RelativeLayout) findViewById(R.id.rl_about_company_back);
        passwordEdit = (EditText) findViewById(R.id.passwd_first);
        confirmEdit = (EditText) findViewById(R.id.passwd_second);
        okButton = (Button) findViewById(R.id.register_ok);
        okButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        
    }

    @Override
    public void initListener()
    {
        
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.rl_about_company_back:
            NavigationUtil.goBack(backArrow, this);
            break;
        case R.id.register_ok:
            // Two empty fields match but are rejected by the second check. Any mismatch shows the
            // passwd_different toast.
            if (passwordEdit.getText().toString().equals(confirmEdit.getText().toString())&&
                    !passwordEdit.getText().toString().equals(""))
            {
                // With a network type of -1, only the task_toast_wifi toast appears and nothing is
                // sent.
                if (NetworkUtil.getNetworkType(this) == -1)
                {
                    ToastUtil.showToast(this,
                            getResources().getString(R.string.task_toast_wifi));
                }
                else
                {
                    // A new Thread per tap keeps the runnable's work off the main thread.
                    new Thread(new RegisterSubmitRunnable(this)).start();
                }
            }
            else
            {
                Toast.makeText(this, getResources().getString(R.string.passwd_different), Toast.LENGTH_SHORT).show();
            }
            break;
        }
        
    }
    
}

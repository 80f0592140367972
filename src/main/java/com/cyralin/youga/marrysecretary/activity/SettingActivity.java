/*
 * Settings screen that checks for a newer version, downloads and opens the new APK, opens the
 * privacy page and confirms logout. The version check runs in SettingVersionCheckTask, and
 * showUpdateDialog then reads updateInfo. Accepting the update shows the progress dialog before
 * SettingLoadThread starts. Download progress flows from downloadApk through sendProgressMessage
 * into progressHandler. The activity itself listens to the update row, both dialog buttons, the
 * background button and the privacy row, and dispatches on view id in onClick.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.model.UpdateInfo;
import com.cyralin.youga.marrysecretary.service.DownloadService2;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.cyralin.youga.marrysecretary.util.LoginUtil;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;
import com.cyralin.youga.marrysecretary.view.NumberProgressBar;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SettingActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Static, so the value outlives any one activity instance and is shared by all of them.
     */
    public static int downloadProgress = 0;

    private RelativeLayout backLayout;

    private LinearLayout updateVersionLayout;

    private Button exitButton;

    ImageView arrowImage;

    private LinearLayout privacyLayout;

    private Intent intent;

    /**
     * Replaced with a new OkHttpClient by each network method below.
     */
    OkHttpClient httpClient;

    /**
     * Result of the most recent login check made in uploadUserId.
     */
    private boolean isLoggedIn;

    /**
     * Must be set before showUpdateDialog or downloadApk runs, since both dereference it.
     */
    UpdateInfo updateInfo = null;

    private AlertDialog updateDialog;
    private TextView updateContentText;
    private Button updateCancelButton;
    private Button updateSubmitButton;

    private AlertDialog progressDialog;
    private Button backgroundButton;
    NumberProgressBar progressBar;

    /**
     * Package-private, unlike progressHandler, so other classes in this package can reach it.
     */
    Handler handler = new SettingActivityHandler(this);
    private Handler progressHandler = new SettingUpdateHandler(this);

    /**
     * Packs a status code and a value into a Message for progressHandler. downloadApk sends 1 with
     * a percentage, 2 when the file is complete and -1 on failure; the last two always carry 0.
     */
    private void sendProgressMessage(int what, int progress)
    {
        Message message = new Message();
        message.what = what;
        message.arg1 = progress;
        progressHandler.sendMessage(message);
    }

    /**
     * Shows the dialog and then sets its content. Both rows get listeners that hold the dialog,
     * one for cancelling and one for logging out.
     */
    final void showExitDialog()
    {
        Dialog dialog = new Dialog(this, R.style.dialogExit);
        dialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_exit, null);
        dialog.setContentView(view);
        RelativeLayout cancelLayout = (RelativeLayout) view.findViewById(R.id.rl_exit);
        RelativeLayout logoutLayout = (RelativeLayout) view.findViewById(R.id.rl_exit_login);
        cancelLayout.setOnClickListener(new SettingDismissClickListener(this, dialog));
        logoutLayout.setOnClickListener(new LogoutClickListener(this, dialog));
    }

    /**
     * Reads versionName from this app's own package info and leaves NameNotFoundException to the
     * caller.
     */
    final String getVersionName() throws PackageManager.NameNotFoundException
    {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        return packageInfo.versionName;
    }

    /**
     * show() comes before setContentView because AlertDialog installs its own content when first
     * shown, which would replace a layout set earlier. Touching outside does not dismiss the
     * dialog, so the user must press cancel or submit; both are handled in onClick.
     */
    final void showUpdateDialog()
    {
        updateDialog = new AlertDialog.Builder(this).create();
        updateDialog.show();
        Window window = updateDialog.getWindow();
        window.setContentView(R.layout.update_dialog);

        updateCancelButton = (Button) window.findViewById(R.id.update_cancel);
        updateSubmitButton = (Button) window.findViewById(R.id.update_submit);
        updateContentText = (TextView) window.findViewById(R.id.update_context);

        updateCancelButton.setOnClickListener(this);
        updateSubmitButton.setOnClickListener(this);
        updateDialog.setCanceledOnTouchOutside(false);
        updateContentText.setText(updateInfo.getContent());
    }

    /**
     * Uses the same show-then-replace order. The bar's maximum is 100, so the percentages from
     * downloadApk map straight onto it.
     */
    private void showProgressDialog()
    {
        progressDialog = new AlertDialog.Builder(this).create();
        progressDialog.show();
        Window window = progressDialog.getWindow();
        window.setContentView(R.layout.update_progress_dialog);

        backgroundButton = (Button) window.findViewById(R.id.btn_houtai);
        progressBar = (NumberProgressBar) window.findViewById(R.id.update_progressbar);
        progressBar.setMax(100);

        backgroundButton.setOnClickListener(this);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean usesTitleBar()
    {
        return true;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_setting;
    }

    @Override
    public void initData()
    {

    }

    @Override
    public void initView()
    {
        backLayout = (RelativeLayout) findViewById(R.id.rl_setting_back);
        updateVersionLayout = (LinearLayout) findViewById(R.id.ll_setting_update_version);
        exitButton = (Button) findViewById(R.id.bt_setting_exit);
        arrowImage = (ImageView) findViewById(R.id.finish_arrow);
        privacyLayout = (LinearLayout) findViewById(R.id.ll_mine_yinsi);
        // The privacy row is wired here rather than in initListener, but its clicks still go
        // through onClick.
        privacyLayout.setOnClickListener(this);

    }

    @Override
    public void initListener()
    {
        backLayout.setOnClickListener(new SettingOnClickListener(this));
        updateVersionLayout.setOnClickListener(this);
        exitButton.setOnClickListener(new SettingButtonClickListener(this));
    }

    /**
     * Downloads updateInfo's URL into a fixed file in the external storage root and reports
     * through sendProgressMessage. execute() blocks, so this must run off the UI thread. Unmounted
     * storage, or any IOException, including the one thrown here for a non-2xx reply, ends with
     * code -1.
     */
    public void downloadApk()
    {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            httpClient = new OkHttpClient();
            Request request = new Request.Builder().url(updateInfo.getDownloadUrl()).build();
            try
            {
                Response response = httpClient.newCall(request).execute();
                if (!response.isSuccessful())
                {
                    throw new IOException("Unexpected code " + response);
                }
                InputStream inputStream = response.body().byteStream();

                // Float arithmetic keeps the percentage fractional until the cast: 512000 of
                // 2048000 bytes gives 512000 * 100 / 2048000 = 25.
                float length = response.body().contentLength();
                float total = 0;
                byte[] buff = new byte[1024];
                int len = 0;
                File file = new File(Environment.getExternalStorageDirectory(), "jiehunxiaomishu.apk");
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                try
                {
                    while ((len = bufferedInputStream.read(buff)) != -1)
                    {
                        fileOutputStream.write(buff, 0, len);
                        total += len;
                        // One message is posted per read of up to 1024 bytes, so a 2 MB file posts
                        // at least about 2000 progress messages.
                        sendProgressMessage(1, (int) (total * 100 / length));

                    }
                    sendProgressMessage(2, 0);
                }
                finally
                {
                    // The streams are closed even if writing fails, and the exception still
                    // reaches the catch below, which reports -1.
                    fileOutputStream.close();
                    bufferedInputStream.close();
                    inputStream.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                sendProgressMessage(-1, 0);
            }

        }
        else
        {
            sendProgressMessage(-1, 0);
        }
    }

    /**
     * When the stored preferences say the user is logged in, posts the uid and regid form fields
     * to the user-code endpoint and prints the reply. It blocks on execute(), so call it from a
     * worker thread. Failures are only printed.
     */
    public void uploadUserId()
    {
        isLoggedIn = LoginUtil.isLoggedIn(LoginUtil.getPreferences(this));
        if (isLoggedIn)
        {
            System.out.println(AppPrefs.getUid(getApplicationContext()));
            int uid = AppPrefs.getUid(getApplicationContext());
            httpClient = new OkHttpClient();
            RequestBody requestBody = new FormEncodingBuilder().add("uid", uid + "").add("regid", "").build();
            Request request = new Request.Builder().url("http://api.wedding-app.example/index.php?g=cgapid&m=usermessage&a=change_usercode&token=YOUR_API_TOKEN")
                    .post(requestBody).build();
            try
            {
                Response response = httpClient.newCall(request).execute();
                if (response.isSuccessful())
                {
                    String string = response.body().string();
                    System.out.println(string);
                }
                else
                {
                    // On a failed status the body is closed unread, so the connection is released.
                    response.body().close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ll_setting_update_version:
                int networkType = NetworkUtil.getNetworkType(this);

                // A network type of -1 is treated as no connection, so the toast shows and no
                // check task starts.
                if (networkType == -1)
                {
                    Toast.makeText(this, getResources().getString(R.string.task_toast_wifi), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    SettingVersionCheckTask versionCheckTask = new SettingVersionCheckTask(this);
                    versionCheckTask.execute();
                }

                break;
            case R.id.update_cancel:
                updateDialog.dismiss();
                break;
            case R.id.update_submit:
                // The progress dialog comes first, so progressBar is assigned before
                // SettingLoadThread can report progress.
                showProgressDialog();
                SettingLoadThread settingLoadThread = new SettingLoadThread(this);
                settingLoadThread.start();
                updateDialog.dismiss();
                break;
            case R.id.btn_houtai:
                // Hands the download to DownloadService2 and closes the progress dialog. The
                // intent field is reused by the privacy case below.
                intent = new Intent(this, DownloadService2.class);
                this.startService(intent);
                progressDialog.dismiss();
                break;
            case R.id.ll_mine_yinsi:
                intent = new Intent(this, AboutCompanyActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

}

/*
 * Downloads the APK that updateInfo points to into external storage using OkHttp, and also serves
 * as a bound service through ServiceBinder. Each onStartCommand launches an ApkDownloadTask.
 * downloadApk streams the body in 1 KB chunks and reports to progressHandler with what 1 plus a
 * percent, 2 when finished, or -1 on failure or missing storage. startHandler offers a second
 * route that runs downloadApk on a DownloadThread and starts DownloadService3, whose notification
 * loop reads the static progress field.
 */
package com.cyralin.youga.marrysecretary.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.cyralin.youga.marrysecretary.model.UpdateInfo;
import com.cyralin.youga.marrysecretary.view.NumberProgressBar;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class XiaZaiService extends Service {
	/**
	 * Handed to every client in onBind.
	 */
	private final IBinder binder=new ServiceBinder(this);
	/**
	 * Read by DownloadService3 and DownloadHandler3, whose polling stops once the value goes below
	 * 0 or above 99.
	 */
	public static int progress=0;
	 Intent downloadIntent;
	 /**
	  * Must be set before downloadApk runs, because getDownloadUrl is called on it with no null
	  * check.
	  */
	 UpdateInfo updateInfo=null;
	OkHttpClient client;
	NumberProgressBar progressBar;
	 
	Handler startHandler=new StartServiceHandler(this);
	

	private Handler progressHandler = new ProgressHandler(this);
	/**
	 * Each report is a new Message posted to progressHandler, carrying the status in what and the
	 * percent in arg1.
	 */
	private void sendProgress(int status, int percent) {
        Message message = new Message();
        message.what = status;
        message.arg1 = percent;
        progressHandler.sendMessage(message);
    }
	
	  /**
	   * Returns the versionName of this app's installed package. It throws NameNotFoundException
	   * only if the lookup of its own package fails.
	   */
	  final String getVersionName() throws PackageManager.NameNotFoundException {
	        PackageManager packageManager = getPackageManager();
	        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
	                0);
	        return packInfo.versionName;
	    }
	  

	  
	  public void downloadApk() {
	        // Without mounted external storage, no request is made and only -1 is reported.
	        if (Environment.getExternalStorageState().equals(
	                Environment.MEDIA_MOUNTED)) {
	        	
	            client = new OkHttpClient();
	            Request request = new Request.Builder().url(updateInfo.getDownloadUrl()).build();
	            
	           
	            try {

	            	Response response = client.newCall(request).execute();
	                if (!response.isSuccessful()) {
	                    throw new IOException("Unexpected code " + response);
	                }
	                InputStream is = response.body().byteStream();
	                // Kept as a float so that count * 100 / total divides in floating point:
	                // 524288 bytes of a 2097152-byte body gives 25.
	                float total = response.body().contentLength();

	                // The file has a fixed name in the storage root, so each download overwrites
	                // the previous one.
	                File file = new File(
	                        Environment.getExternalStorageDirectory(),
	                        "jiehunxiaomishu.apk");
	                FileOutputStream fos = new FileOutputStream(file);
	                BufferedInputStream bis = new BufferedInputStream(is);
	                byte[] buffer = new byte[1024];
	                int len;
	                float count = 0;
	                try {
	                    while ((len = bis.read(buffer)) != -1) {

	                        fos.write(buffer, 0, len);
	                        count += len;
	                        // A report is sent for every chunk read, so a 2 MB body posts at least
	                        // 2048 progress messages.
	                        sendProgress(1, (int) (count * 100 / total));

	                    }
	                    // Status 2 is sent only after the stream ends without an exception, and
	                    // its percent is always 0.
	                    sendProgress(2, 0);
	                } finally {
	                    fos.close();
	                    bis.close();
	                    is.close();
	                }
	            } catch (IOException e) {
	                e.printStackTrace();
	                sendProgress(-1, 0);
	            }
	        } else {
	            sendProgress(-1, 0);
	        }
	    }
	
	
	@Override
	public IBinder onBind(Intent intent) {
		
		return binder;
	}
	@Override
	public void onCreate() {
	   
	    super.onCreate();
	    Log.e("service", "后台服务已启动");
	}
	
	
	@Override
	public void onDestroy() {
	    Log.e("退出后台", "销毁service");
	    super.onDestroy();
	}
	      @Override
	    public int onStartCommand(Intent intent, int flags, int startId) {
	      
	                                                    
	    // Every start command launches a new ApkDownloadTask, and the default start mode from
	    // Service is returned.
	    new ApkDownloadTask(this).execute();
	    
	    return super.onStartCommand(intent, flags, startId);
	  }  
	      

	
}

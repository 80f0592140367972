/*
 * Base class for one-shot jobs built on AsyncTask. prepare runs first on the UI thread,
 * runInBackground then runs on a worker thread, and handleResult gets its return value back on the
 * UI thread. An exception in any step goes to ToastUtil.logError and does not propagate.
 */
package com.cyralin.youga.marrysecretary.util;

import android.os.AsyncTask;

import java.io.IOException;
import java.text.ParseException;

import org.json.JSONException;

public abstract class BackgroundTask extends AsyncTask{

  public abstract void prepare();
  protected abstract Object runInBackground(Object... params) throws IOException, JSONException;
  protected abstract void handleResult(Object result) throws ParseException;

  @Override
  protected Object doInBackground(Object... params) {

    try {
      return runInBackground(params);
    }
    catch (Exception e){
      ToastUtil.logError(e);
    }
    // A failed run still finishes normally, so handleResult then receives null and must handle it.
    return null;
  }

  @Override
  protected void onCancelled() {
    super.onCancelled();
  }

  @Override
  protected void onPostExecute(Object o) {
    super.onPostExecute(o);
    try{
      handleResult(o);
    }
    catch (Exception e)
    {
      ToastUtil.logError(e);
    }
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    try {
      prepare();
    }
    catch (Exception e){
      ToastUtil.logError(e);
    }
  }
}

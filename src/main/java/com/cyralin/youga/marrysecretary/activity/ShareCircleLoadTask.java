/*
 * doInBackground posts the activity id and order key, copies the reply's status and data into
 * shareInfo, and loads the picture bitmap. onPostExecute hides the loading dialog. When the status
 * is 1, it fills the title, summary, picture and web view; otherwise it toasts the message.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the page shared for an order (myorders/shareorder with the extras actid and orderkey):
 * its title, summary, picture (else the default share image) and link go into shareInfo and
 * shareImageUrl, then onto the screen.
 */
class ShareCircleLoadTask extends AsyncTask<Void, Void, Bitmap>
{
    final ShareCircleActivity activity;
    /**
     * The toast text used when no reply was parsed. Once the JSON parses, it is replaced by the
     * reply's message, which is empty when the key is missing.
     */
    private String message = "失败";

    ShareCircleLoadTask(ShareCircleActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(Void... params)
    {
        activity.httpClient = new OkHttpClient();
        RequestBody body = new FormEncodingBuilder()
                .add("actid", activity.activityId)
                .add("orderkey", activity.orderKey)
                .build();
        Request request = new Request.Builder()
                .url("http://api.example/index.php?g=cgapid&m=myorders&a=shareorder&token=YOUR_API_TOKEN")
                .post(body).build();
        try
        {
            Response response = activity.httpClient.newCall(request).execute();
            // A non-2xx status is turned into an IOException, so it takes the same path as a
            // network failure.
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
            String responseBody = response.body().string();
            Log.i("body", responseBody);
            JSONObject json = new JSONObject(responseBody);
            message = json.optString("message");
            // getInt throws when code is missing, leaving shareInfo with its previous status.
            activity.shareInfo.setStatus(json.getInt("code"));
            if (activity.shareInfo.getStatus() == 1)
            {
                JSONObject data = json.getJSONObject("data");
                activity.shareInfo.setTitle(data.optString("title"));
                activity.shareInfo.setContent(data.optString("content"));
                activity.shareInfo.setUrl(data.optString("url"));
                // When imgsrc is missing, the URL already held, the default image, is kept.
                activity.shareImageUrl = data.optString("imgsrc", activity.shareImageUrl);
                // The bitmap is loaded here on the worker thread, never in onPostExecute.
                return activity.loadBitmap(activity.shareImageUrl);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap)
    {
        super.onPostExecute(bitmap);
        activity.hideLoading();
        // The status decides success, not the bitmap: with status 1 and a failed picture, the text
        // and the page are still filled.
        if (activity.shareInfo.getStatus() != 1)
        {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.titleText.setText(activity.shareInfo.getTitle());
        activity.summaryText.setText(activity.shareInfo.getContent());
        if (bitmap != null)
        {
            activity.picImage.setImageBitmap(bitmap);
        }
        activity.webView.loadUrl(activity.shareInfo.getUrl());
    }
}

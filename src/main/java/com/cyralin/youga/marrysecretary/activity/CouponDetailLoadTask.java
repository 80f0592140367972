/*
 * Fetches one coupon's detail off the UI thread and fills the sale screen with it. onPreExecute
 * shows the loading dialog. doInBackground sends the coupon id from the launching Intent and turns
 * a successful reply into a Product appended to the activity's shared list. onPostExecute renders
 * element 0 of that list into the titles, date labels, web view and image, and both image
 * listeners reach the activity through this task's activity field.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.model.Product;
import com.cyralin.youga.marrysecretary.util.HttpHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class CouponDetailLoadTask extends
        AsyncTask<Void, Integer, ArrayList> {

    final SaleInformationActivity activity;

    CouponDetailLoadTask(SaleInformationActivity activity) {
        this.activity = activity;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoading(activity.getResources().getString(R.string.loading));
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        return this.loadCouponDetail(params);
    }

    protected ArrayList loadCouponDetail(Void... params) {
        // getInt returns 0 when the "id" extra is absent, and that 0 is then sent as the coupon
        // id.
        int id = activity.getIntent().getExtras().getInt("id");
        try {
            String jsonStr = HttpHelper.httpPostField("id", id + "", "http://api.service.example/index.php?g=cgapid&m=coupon&a=detail&token=YOUR_API_TOKEN");

            Log.d(activity.TAG, jsonStr);

            JSONObject json = new JSONObject(jsonStr);
            int code = json.getInt("code");
            // Only code 1 adds a product; any other code returns the list unchanged, and an empty
            // list is shown as nothing.
            if (code == 1) {

                // The key is looked up with its leading dollar sign; optJSONObject yields null
                // when it is absent or not an object.
                JSONObject couponJsonObject = json.optJSONObject("$coupon");
                if (couponJsonObject == null) {
                    return activity.list;
                }

                activity.product = new Product(couponJsonObject.optString("title"), couponJsonObject.optString("content"), couponJsonObject.optString("starttime"), couponJsonObject.optString("endtime"), couponJsonObject.optString("imgsrc_c"));

                // The product goes into the activity's own list rather than a fresh one, so
                // display always reads index 0, the first product ever added.
                activity.list.add(activity.product);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Network and parse errors are only printed, so a failure returns the list as it was,
        // usually empty.
        return activity.list;
    }

    @Override
    protected void onPostExecute(ArrayList result) {
        this.showCouponDetail(result);
    }

    protected void showCouponDetail(ArrayList result) {
        super.onPostExecute(result);
        // No coupon came back (request failed or unknown id): nothing to show.
        if (result.isEmpty()) {
            activity.hideLoading();
            activity.progressBar.setVisibility(View.GONE);
            return;
        }
        // date is the start time and area the end time, as in MyCouponDetailActivity.
        activity.startDate.setText(activity.getResources().getString(R.string.coupon_time) + ((Product) result.get(0)).getDate());
        activity.endDate.setText(activity.getResources().getString(R.string.coupon_zhir) + ((Product) result.get(0)).getArea());
        activity.webView.getSettings().setJavaScriptEnabled(true);
        // The string from getAddress is rendered as HTML with no base URL.
        activity.webView.loadDataWithBaseURL(null, ((Product) result.get(0)).getAddress(),  "text/html", "utf-8", null);
        activity.webView.getSettings().setJavaScriptEnabled(true);
        activity.webView.getSettings().setDomStorageEnabled(true);

        activity.titleView.setText(((Product) result.get(0)).getTitle());
        activity.title.setText(((Product) result.get(0)).getTitle());
        activity.hideLoading();

        // RGB_565 uses two bytes per pixel and no alpha, half of ARGB_8888, so the cached coupon
        // image takes less memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.sale_detail_loadfail) // 设置图片在下载期间显示的图片
                .showImageOnFail(R.drawable.big_fail) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build(); // 构建完成

        // The load is asynchronous: the progress listener sizes and shows the bar as bytes arrive,
        // and the load listener hides it on completion.
        ImageLoader.getInstance().displayImage(((Product) result.get(0)).getRemark(), activity.saleImage, options, new
                CouponImageLoadListener(this), new
                CouponImageProgressListener(this));


        // This hides the bar right after the load is queued; only a later progress callback shows
        // it again.
        activity.progressBar.setVisibility(View.GONE);
    }

}

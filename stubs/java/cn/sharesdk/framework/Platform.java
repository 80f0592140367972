/*
 * Stand-in for the ShareSDK share service's Platform (one share target such as QQ or WeChat) and its
 * ShareParams. No share leaves the device: share(params) ends at once, on the caller's thread, in the
 * listener given to setPlatformActionListener:
 *   - onError(platform, ACTION_SHARE, throwable) when the platform counts as not installed: the system
 *     property "sharesdk.fail" names it (a comma-separated list of platform names, e.g. "QQ,Wechat");
 *   - otherwise onComplete(platform, ACTION_SHARE, result), result holding the params that were set
 *     (keys "title", "text", "imageUrl", "titleUrl", "url", "comment", "shareType", "address") plus
 *     "platform" = the platform's name.
 */
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Ends before share returns, unlike ShareSDK, which shares in the background and calls the
     * listener later.
     */
    public void share(ShareParams params) {
        if (!isInstalled()) {
            Log.d("ShareSDK", name + ": share failed, not installed");
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, new Throwable(name + " is not installed"));
            }
            return;
        }
        HashMap<String, Object> result = new HashMap<String, Object>(params.values);
        result.put("platform", name);
        Log.d("ShareSDK", name + ": shared " + result);
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, result);
        }
    }

    private boolean isInstalled() {
        // Only this property decides here, whereas ShareSDK fails a share when the platform's
        // client app is not on the device.
        String failing = System.getProperty("sharesdk.fail", "");
        for (String each : failing.split(",")) {
            if (each.trim().equals(name)) {
                return false;
            }
        }
        return true;
    }

    /** What to share; each platform's ShareParams uses the setters that fit it. */
    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<String, Object>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setComment(String comment) {
            values.put("comment", comment);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setAddress(String address) {
            values.put("address", address);
        }
    }
}

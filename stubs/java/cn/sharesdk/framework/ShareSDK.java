/*
 * Stand-in for the ShareSDK share service's entry class: initSDK only logs, stopSDK drops the platforms
 * handed out so far, getPlatform(name) gives one Platform per name (QQ, QZone, Wechat, WechatMoments,
 * ShortMessage; null for any other name). See Platform for how a share ends.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

    private ShareSDK() {
    }

    /**
     * The context is ignored here, whereas ShareSDK's initSDK uses it to load the app's key and
     * platform settings.
     */
    public static synchronized void initSDK(Context context) {
        Log.d("ShareSDK", "initSDK");
    }

    public static synchronized void stopSDK(Context context) {
        platforms.clear();
        Log.d("ShareSDK", "stopSDK");
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else if (QZone.NAME.equals(name)) {
                platform = new QZone();
            } else if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else if (ShortMessage.NAME.equals(name)) {
                platform = new ShortMessage();
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }
}

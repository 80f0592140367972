/*
 * Stand-in for the ShareSDK share service's WeChat (friends) platform, under the obfuscated name the app
 * calls: a Platform whose name, field a, is "Wechat" (see cn.sharesdk.framework.Platform for how its
 * shares end). Its ShareParams are class b in this package.
 */
package cn.sharesdk.wechat.a;

import cn.sharesdk.framework.Platform;

public class a_2 extends Platform {
    public static final String a = "Wechat";

    public a_2() {
        super(a);
    }
}

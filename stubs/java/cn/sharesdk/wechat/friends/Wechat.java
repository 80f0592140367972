/*
 * Stand-in for the ShareSDK share service's WeChat (friends) platform: a Platform named "Wechat"
 * (see cn.sharesdk.framework.Platform for how its shares end), with its ShareParams.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}

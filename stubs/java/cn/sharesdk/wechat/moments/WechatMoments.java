/*
 * Stand-in for the ShareSDK share service's WeChat Moments platform: a Platform named "WechatMoments"
 * (see cn.sharesdk.framework.Platform for how its shares end), with its ShareParams.
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}

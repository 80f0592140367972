/*
 * Stand-in for the ShareSDK share service's QQ platform: a Platform named "QQ"
 * (see cn.sharesdk.framework.Platform for how its shares end), with its ShareParams.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}

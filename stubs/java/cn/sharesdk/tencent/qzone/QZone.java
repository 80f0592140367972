/*
 * Stand-in for the ShareSDK share service's QZone (QQ's space) platform: a Platform named "QZone"
 * (see cn.sharesdk.framework.Platform for how its shares end), with its ShareParams.
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}

/*
 * Stand-in for the ShareSDK share service's text message (SMS) platform: a Platform named "ShortMessage"
 * (see cn.sharesdk.framework.Platform for how its shares end), with its ShareParams.
 */
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {
    public static final String NAME = "ShortMessage";

    public ShortMessage() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}

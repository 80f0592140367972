/*
 * Stand-in for the ShareSDK share service's PlatformActionListener: how a share ends.
 * Platform.share calls exactly one of these, on the caller's thread.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}

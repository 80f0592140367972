/*
 * Stand-in for the ShareSDK share service's WeChat (friends) ShareParams, under the obfuscated name the
 * app calls (the platform itself is a_2 in this package).
 */
package cn.sharesdk.wechat.a;

import cn.sharesdk.framework.Platform;

public class b extends Platform.ShareParams {
}

/*
 * Builds WeChat Moments share parameters from shareInfo and shareImageUrl, registers itself as the
 * platform's listener and starts the share. Each ShareSDK callback only posts a code to
 * ShareCircleHandler.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/**
 * The share button: shares the loaded page to WeChat Moments and reports the outcome to the
 * activity's handler.
 */
class ShareCircleShareListener implements View.OnClickListener, PlatformActionListener
{
    final ShareCircleActivity activity;

    ShareCircleShareListener(ShareCircleActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        // These fields are read at tap time from whatever ShareCircleLoadTask last stored.
        sp.setTitle(activity.shareInfo.getTitle());
        sp.setText(activity.shareInfo.getContent());
        sp.setImageUrl(activity.shareImageUrl);
        sp.setUrl(activity.shareInfo.getUrl());
        sp.setShareType(4);
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(this);
        wechatMoments.share(sp);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result)
    {
        // Only a completed share posts 1; other completed actions post nothing.
        if (action == Platform.ACTION_SHARE)
        {
            activity.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable e)
    {
        e.printStackTrace();
        // Any error posts 3, whatever the action.
        activity.handler.sendEmptyMessage(3);
    }

    @Override
    public void onCancel(Platform platform, int action)
    {
        // A cancel posts 2, whatever the action.
        activity.handler.sendEmptyMessage(2);
    }
}

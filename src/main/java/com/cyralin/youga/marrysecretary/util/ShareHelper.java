/*
 * Shares the app through ShareSDK to several platforms and to SMS. Each shareTo method fills that
 * platform's ShareParams from title, text and the store URL, registers this object as the action
 * listener, and starts the share. The SDK then calls onComplete, onCancel or onError, which post
 * code 1, 2 or 3 to a ShareHandler. The result toast is therefore shown on the thread that built
 * this helper. title and text start empty, and ShareInitRunnable fills them in the constructor.
 */
package com.cyralin.youga.marrysecretary.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cyralin.youga.marrysecretary.R;

import java.util.HashMap;

public class ShareHelper implements PlatformActionListener {
  Context context;
  /**
   * Public and mutable. The QQ and QZone shares read it at call time, but the Moments share uses
   * its own literal URL.
   */
  public String imageUrl = "http://files.example/statics/share2.png";
  String title = "";
  String text = "";
  private String shareUrl = "http://www.wandoujia.com/apps/com.cyralin.youga.marrysecretary";
  Handler handler = new ShareHandler(this);

  public ShareHelper(Context context ) {
    this.context = context;
    // title and text must be filled before the share calls read them, so not on a thread of its own
    new ShareInitRunnable(this, context).run();
  }

  public void shareToQq() {
    QQ.ShareParams sp = new QQ.ShareParams();
    sp.setTitle(title);
    sp.setImageUrl(imageUrl);
    sp.setText(text);
    sp.setTitleUrl(shareUrl);
    Platform qq = ShareSDK.getPlatform(QQ.NAME);
    qq.setPlatformActionListener(this);
    qq.share(sp);
  }

  public void shareToQZone() {
    QZone.ShareParams sp = new QZone.ShareParams();
    sp.setTitle(title);
    sp.setImageUrl(imageUrl);
    sp.setText(text);
    sp.setTitleUrl(shareUrl);
    Platform qzone = ShareSDK.getPlatform(QZone.NAME);
    qzone.setPlatformActionListener(this);
    qzone.share(sp);
  }

  public void shareToWechat() {
    Wechat.ShareParams sp = new Wechat.ShareParams();
    sp.setTitle(title);
    // Here and in the SMS share, the link is joined directly after the share_text resource with no
    // separator.
    sp.setText(context.getString(R.string.share_text) + shareUrl);
    sp.setUrl(shareUrl);
    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
    wechat.setPlatformActionListener(this);
    sp.setShareType(1);
    wechat.share(sp);
  }

  public void shareToWechatMoments() {
    WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
    sp.setTitle(title);
    // Unlike the Wechat share, the Moments text has no URL appended. The link goes only in setUrl,
    // and text is used as the comment.
    sp.setText(context.getString(R.string.share_text));
    sp.setImageUrl("http://files.example/statics/share2.png");
    sp.setUrl(shareUrl);
    sp.setComment(text);
    Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
    wechatMoments.setPlatformActionListener(this);
    sp.setShareType(4);
    wechatMoments.share(sp);
  }

  public void shareToSms() {
    ShortMessage.ShareParams sp = new ShortMessage.ShareParams();
    sp.setAddress("");
    sp.setText(context.getString(R.string.share_text) + shareUrl);
    Platform shortMessage = ShareSDK.getPlatform(ShortMessage.NAME);
    shortMessage.setPlatformActionListener(this);
    sp.setShareType(1);
    shortMessage.share(sp);
  }

  @Override
  public void onCancel(Platform platform, int action) {
    handler.sendEmptyMessage(2);
  }

  @Override
  public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
    // Success is posted only when the completed action is a share; any other completed action
    // posts nothing. onCancel, by contrast, posts code 2 for every action.
    if (action == Platform.ACTION_SHARE) {
      handler.sendEmptyMessage(1);
    }
  }

  @Override
  public void onError(Platform platform, int action, Throwable e) {
    e.printStackTrace();
    Message msg = new Message();
    msg.what = 3;
    // The error text travels in obj, but ShareHandler builds its code 3 toast from resources
    // alone.
    msg.obj = e.getMessage();
    handler.sendMessage(msg);
  }
}

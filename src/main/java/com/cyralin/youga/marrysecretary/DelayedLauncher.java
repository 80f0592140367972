/*
 * A Runnable that GateActivity posts with a delay. It opens the target screen, then finishes the
 * gate screen so that it leaves the back stack.
 */
package com.cyralin.youga.marrysecretary;

import android.content.Intent;

/** 延迟启动任务 */
class DelayedLauncher implements Runnable {
  final GateActivity activity;
  private final Class target;
  DelayedLauncher(GateActivity activity, Class target) {
    this.activity = activity;
    this.target = target;
  }

  @Override
  public void run() {
    Intent intent = new Intent(activity, target);
    if (activity.loggedIn) {
      // 已经登录过了, 指定要显示的页面
      intent.putExtra("EXTRA_FRAGMENT_INDEX", 0);
    }
    activity.startActivity(intent);
    activity.finish();
  }

}

/*
 * Validates the login form on click and hands valid input to LoginRunnable on a new thread. The
 * trimmed fields are checked in order: empty username, then empty password, then connectivity. The
 * first check that fails shows its toast, and nothing more happens.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.util.ConnectivityUtils;

import java.util.HashSet;

class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 获取控件的值并去空格
		String username = activity.usernameEdit.getText().toString().trim();
		String passwd = activity.passwordEdit.getText().toString().trim();

		// 极光推送设置别名
		JPushInterface.setAlias(activity, username, null);
		// 极光推送设置标签
		HashSet<String> hashSet = new HashSet<String>();
		JPushInterface.setTags(activity, hashSet, null);
		// 判断登录账号是否为空
		if (TextUtils.isEmpty(username)) {
			activity.showToast(activity.getResources().getString(R.string.empty_user));
		}
		// 判断登录密码是否为空
		else if (TextUtils.isEmpty(passwd)) {
			activity.showToast(activity.getResources().getString(R.string.empty_passwd));
		}
		// 判断网络是否连接
		else if (ConnectivityUtils.isConnected(activity)) {
			// The loading indicator is shown before the thread starts, and LoginRunnable hides it
			// itself only when login throws.
			activity.showLoading(activity.getResources().getString(R.string.loading));
			new Thread(new LoginRunnable(this, username, passwd)).start();
		} else {
			activity.showToast(activity.getResources().getString(R.string.task_toast_wifi));
		}
	}
}

/*
 * Background task that passes the credentials and the login endpoint to LoginActivity.login,
 * reaching the activity through the listener that created it.
 */
package com.cyralin.youga.marrysecretary.activity;

class LoginRunnable implements Runnable {
	final LoginClickListener outer;
	private final String username;
	private final String password;

	LoginRunnable(LoginClickListener outer, String username, String password) {
		this.outer = outer;
		this.username = username;
		this.password = password;
	}

	@Override
	public void run() {
		try {
			outer.activity.login(outer.activity,
					"https://api.wedding-app.example/index.php?g=cgapib&m=login&a=do_login&token=YOUR_API_TOKEN",
					username, password);
		} catch (Exception e) {
			// Any exception is only printed, and the loading indicator shown by LoginClickListener
			// is hidden; no toast or other error report follows.
			e.printStackTrace();
			outer.activity.hideLoading();
		}
	}
}

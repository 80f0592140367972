/*
 * Gives every screen one startup sequence and shared UI helpers. Subclasses supply the layout id
 * and the three init hooks. Background tasks call showLoading and hideLoading from worker threads,
 * and both methods move their work onto the UI thread.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.view.LoadingDialog;

/**
 * Base of the app's screens: sets the layout, then calls the hooks in the order data, views, listeners,
 * and offers the loading dialog and a toast to the screen and its helper classes.
 */
public abstract class BaseActivity extends Activity {

	/**
	 * Holds the runtime simple name of the concrete subclass, so helpers that log with
	 * activity.TAG tag their lines with the screen's own name.
	 */
	protected final String TAG = getClass().getSimpleName();

	/**
	 * Created on the first showLoading and reused after that; it is only touched inside UI-thread
	 * runnables.
	 */
	private LoadingDialog loadingDialog;

	/** True when the layout draws its own title bar, so the window's title is dropped. */
	public abstract boolean usesTitleBar();

	public abstract int getLayoutId();

	public abstract void initData();

	public abstract void initView();

	public abstract void initListener();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (usesTitleBar()) {
			// This has to come before setContentView, because Android rejects window feature
			// requests once content has been added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(getLayoutId());
		initData();
		initView();
		initListener();
	}

	public void showLoading(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A screen that is already finishing gets no new dialog.
				if (isFinishing()) {
					return;
				}
				if (loadingDialog == null) {
					// A second showLoading while the dialog is up only replaces its message on the
					// same dialog.
					loadingDialog = LoadingDialog.createDialog(BaseActivity.this);
				}
				loadingDialog.setMessage(msg);
				loadingDialog.show();
			}
		});
	}

	/** Callable from any thread. */
	public void hideLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		});
	}

	/**
	 * This calls Toast directly, unlike the loading helpers, so callers must already be on a
	 * thread with a Looper, normally the main thread.
	 */
	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}

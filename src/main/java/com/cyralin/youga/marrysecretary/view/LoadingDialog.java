/*
 * createDialog configures the dialog but does not show it: an indeterminate spinner with the
 * loading string, not cancelable, so back won't close it; the caller shows and dismisses it.
 */
package com.cyralin.youga.marrysecretary.view;

import android.app.ProgressDialog;
import android.content.Context;

import com.cyralin.youga.marrysecretary.R;

/** The spinning "loading" dialog of the screens. */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
	}

	public static LoadingDialog createDialog(Context context) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		dialog.setMessage(context.getString(R.string.loading));
		return dialog;
	}
}

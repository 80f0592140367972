package com.cyralin.youga.marrysecretary.view;

import android.app.ProgressDialog;
import android.content.Context;

/** The loading dialog of the web page screen, whose text the page sets. */
public class WebLoadingDialog extends ProgressDialog {

	public WebLoadingDialog(Context context) {
		super(context);
	}

	public static WebLoadingDialog createDialog(Context context) {
		WebLoadingDialog dialog = new WebLoadingDialog(context);
		dialog.setCancelable(true);
		return dialog;
	}

	public void setLoadingText(String text) {
		setMessage(text);
	}
}

package com.cyralin.youga.marrysecretary.view;

import android.app.ProgressDialog;
import android.content.Context;

/** The loading dialog of the web page screen, whose text the page sets. */
public class LoadingDialog2 extends ProgressDialog {

	public LoadingDialog2(Context context) {
		super(context);
	}

	public static LoadingDialog2 createDialog(Context context) {
		LoadingDialog2 dialog = new LoadingDialog2(context);
		dialog.setCancelable(true);
		return dialog;
	}

	public void setLoadingText(String text) {
		setMessage(text);
	}
}

/*
 * Builds a no-title dialog in code and shows it: a vertical column holding a bold centred title, a
 * message hidden until setTitle gives it text, a centred DatePicker, and a row of equal cancel and
 * ok buttons. createDialog must run first, because it creates the views that datePicker, setTitle
 * and setButtonListeners use; before it, those fields are null. Calling it again points the
 * builder at the newest dialog's views.
 */
package com.cyralin.youga.marrysecretary.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds and shows a dialog holding a title, an optional message, a {@link DatePicker} and
 * cancel / ok buttons. The caller sets up {@link #datePicker} and gives the buttons their
 * listeners (which dismiss the dialog themselves).
 */
public class DatePickerDialogBuilder {
	public DatePicker datePicker;
	private TextView titleView;
	private TextView messageView;
	private Button okButton;
	private Button cancelButton;

	public DatePickerDialogBuilder() {
	}

	/** creates the dialog, shows it and returns it */
	public Dialog createDialog(Context context) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 12 dp in pixels for the current density, for example 24 px on a density-2 screen,
		// applied on all four sides.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				context.getResources().getDisplayMetrics());

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(padding, padding, padding, padding);

		titleView = new TextView(context);
		// Framework ids, so a lookup of android.R.id.title or android.R.id.message in the dialog
		// finds these views.
		titleView.setId(android.R.id.title);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setGravity(Gravity.CENTER);
		root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		messageView = new TextView(context);
		messageView.setId(android.R.id.message);
		messageView.setGravity(Gravity.CENTER);
		// Starts hidden so a dialog with only a title keeps no space for the message.
		messageView.setVisibility(View.GONE);
		root.addView(messageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		datePicker = new DatePicker(context);
		LinearLayout.LayoutParams pickerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The picker keeps its own width and is centred rather than stretched.
		pickerParams.gravity = Gravity.CENTER_HORIZONTAL;
		root.addView(datePicker, pickerParams);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		// the same ids as an AlertDialog's negative and positive buttons
		cancelButton = new Button(context);
		cancelButton.setId(android.R.id.button2);
		cancelButton.setText(android.R.string.cancel);
		okButton = new Button(context);
		okButton.setId(android.R.id.button1);
		okButton.setText(android.R.string.ok);
		// Width 0 with weight 1 on both buttons splits the row equally, with cancel on the left.
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(okButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		dialog.setContentView(root);
		// Shown before returning, so setTitle and setButtonListeners change a dialog already on
		// screen.
		dialog.show();
		return dialog;
	}

	/** sets the title, and the message under it (hidden when empty) */
	public void setTitle(String title, String message) {
		titleView.setText(title);
		messageView.setText(message);
		// null and "" both hide the message; any text shows it again.
		messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * Neither button dismisses on its own; the given listeners must do it, and a null listener
	 * leaves that button doing nothing.
	 */
	public void setButtonListeners(View.OnClickListener okListener, View.OnClickListener cancelListener) {
		okButton.setOnClickListener(okListener);
		cancelButton.setOnClickListener(cancelListener);
	}
}

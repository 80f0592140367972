/*
 * Builds a dialog window whose transparent root holds one white panel with a title, a message, a
 * slot for a custom view and two equal-width buttons, set up by chained setters that each return
 * the dialog. The panel starts invisible, and showing is hooked through a ShowAnimationListener.
 * Closing goes through dismissWithAnimation, which posts a DismissRunnable on the root after half
 * the duration. Clicks on the root outside the panel close the dialog only while dismissOnClick is
 * true, while the panel takes its own clicks; startAnimation plays the shake on the panel, timed
 * by duration.
 */
package com.cyralin.youga.marrysecretary.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tip dialog: a title, a message, an optional custom view and two buttons, shown with an animation.
 * Built by chained calls, e.g. Action.getInstance(ctx).withTitle(..).withMessage(..).setButton1Click(..).show().
 */
public class Action extends Dialog {

	View contentView;
	DialogAnimation animation;
	/**
	 * Read by OutsideClickListener; setCancelableOnTouchOutside keeps it equal to the platform's
	 * touch-outside flag.
	 */
	boolean dismissOnClick = true;

	private final FrameLayout root;
	private final TextView titleView;
	private final TextView messageView;
	private final FrameLayout customPanel;
	private final Button button1;
	private final Button button2;
	/**
	 * Milliseconds; the shake runs for all of it and the closing waits half of it, so the default
	 * 300 gives a 150 ms delay.
	 */
	private int duration = 300;

	private Action(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		root = new FrameLayout(context);
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		panel.setPadding(32, 32, 32, 32);
		titleView = new TextView(context);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.BLACK);
		messageView = new TextView(context);
		messageView.setTextColor(Color.DKGRAY);
		customPanel = new FrameLayout(context);
		LinearLayout buttons = new LinearLayout(context);
		button1 = new Button(context);
		button2 = new Button(context);
		LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		buttons.addView(button1, half);
		// A copy of half, so each button holds its own params object with zero width and weight 1,
		// and the row is split equally.
		buttons.addView(button2, new LinearLayout.LayoutParams(half));
		panel.addView(titleView);
		panel.addView(messageView);
		panel.addView(customPanel);
		panel.addView(buttons);
		FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER);
		root.addView(panel, center);
		contentView = panel;
		// The panel stays hidden until shown; onDismissed puts it back to this state.
		contentView.setVisibility(View.INVISIBLE);
		// A click outside the panel closes the dialog when allowed; a click on the panel stays there.
		root.setOnClickListener(new OutsideClickListener(this));
		contentView.setOnClickListener(new ViewClickListener(this));
		setContentView(root);
		// Clears the window's own background so only the white panel shows inside the root.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOnShowListener(new ShowAnimationListener(this));
	}

	/**
	 * Each call builds a new dialog; nothing is shared between instances.
	 */
	public static Action getInstance(Context context) {
		return new Action(context);
	}

	public Action withTitle(String title) {
		titleView.setText(title);
		return this;
	}

	public Action withMessage(String message) {
		messageView.setText(message);
		return this;
	}

	public Action setCancelableOnTouchOutside(boolean cancelable) {
		dismissOnClick = cancelable;
		setCanceledOnTouchOutside(cancelable);
		return this;
	}

	public Action setDialogCancelable(boolean cancelable) {
		setCancelable(cancelable);
		return this;
	}

	public Action withDuration(int millis) {
		duration = millis;
		return this;
	}

	public Action withButton1Text(String text) {
		button1.setText(text);
		return this;
	}

	public Action withButton2Text(String text) {
		button2.setText(text);
		return this;
	}

	/** A layout shown under the message; 0 for none. */
	public Action setCustomView(int layoutId, Context context) {
		// Removing first makes repeated calls replace the custom view rather than stack views.
		customPanel.removeAllViews();
		if (layoutId != 0) {
			// Inflated against the slot without attaching, so its layout params suit a FrameLayout
			// before addView attaches it once.
			customPanel.addView(LayoutInflater.from(context).inflate(layoutId, customPanel, false));
		}
		return this;
	}

	public Action setButton1Click(View.OnClickListener listener) {
		button1.setOnClickListener(listener);
		return this;
	}

	public Action setButton2Click(View.OnClickListener listener) {
		button2.setOnClickListener(listener);
		return this;
	}

	/** Closes the dialog, as its buttons do. */
	public void perform() {
		dismissWithAnimation();
	}

	void dismissWithAnimation() {
		// Posted on the root, so the DismissRunnable runs on the UI thread after duration / 2 ms;
		// the division is integer, so 301 gives 150.
		root.postDelayed(new DismissRunnable(this), duration / 2);
	}

	void onDismissed(Action dialog) {
		dialog.contentView.setVisibility(View.INVISIBLE);
	}

	void handleClick(Action owner) {
		// The panel takes its own clicks so that they don't reach the outside.
	}

	static void startAnimation(Action dialog, DialogAnimation animation) {
		// Shake is the only value acted on; null leaves the panel still.
		if (animation == DialogAnimation.Shake) {
			// CycleInterpolator(3) swings the panel between 20 px right and 20 px left three times
			// over duration, which gives the shake.
			TranslateAnimation shake = new TranslateAnimation(0, 20, 0, 0);
			shake.setInterpolator(new CycleInterpolator(3));
			shake.setDuration(dialog.duration);
			dialog.contentView.startAnimation(shake);
		}
	}
}

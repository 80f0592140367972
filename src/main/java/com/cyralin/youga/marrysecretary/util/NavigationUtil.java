/*
 * goBack starts a 200 ms fade of the arrow to 30% opacity and finishes the activity in the same
 * call, without waiting for the fade.
 */
package com.cyralin.youga.marrysecretary.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;

/** The back arrow of the screens' title bars. */
public class NavigationUtil {

	/** Fades the back arrow and closes the screen. */
	public static void goBack(View arrow, Activity activity) {
		AlphaAnimation fade = new AlphaAnimation(1f, 0.3f);
		fade.setDuration(200);
		arrow.startAnimation(fade);
		activity.finish();
	}
}

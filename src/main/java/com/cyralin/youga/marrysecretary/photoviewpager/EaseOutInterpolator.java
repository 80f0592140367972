/*
 * Cubic ease-out curve (t−1)³+1: input 0 gives 0, 0.5 gives 0.875 and 1 gives 1.
 */
package com.cyralin.youga.marrysecretary.photoviewpager;

import android.view.animation.Interpolator;

class EaseOutInterpolator implements Interpolator {
	final OutlineContainer container;
	
	EaseOutInterpolator(OutlineContainer container) {
	
		this.container = container;
	}

	public float getInterpolation(float t) {
		t -= 1.0f;
		return t * t * t + 1.0f;
	}
}

/*
 * Fades the OutlineContainer's outline out over 500 ms. Each run recomputes the alpha from the
 * time since container.animStartTime and posts container.alphaRunnable again 16 ms later; once 500
 * ms have passed it sets the alpha to 0 and stops the container.
 */
package com.cyralin.youga.marrysecretary.photoviewpager;

import android.view.animation.AnimationUtils;

class AnimationRunnable implements Runnable {
	final OutlineContainer container;
	
	AnimationRunnable(OutlineContainer container) {
		this.container = container;
	}

	@Override
	public void run() {
		long time = AnimationUtils.currentAnimationTimeMillis() - container.animStartTime;
		if (time >= 500L) {
			container.outlineAlpha = 0;
			container.invalidate();
			container.stop();
		} else {
			// At 250 ms elapsed the factor is 0.5, and the interpolator turns it into an alpha of
			// 0.875.
			float factor = 1.0f - time / 500.0f;
			container.outlineAlpha = container.interpolator.getInterpolation(factor);
			container.invalidate();
			container.postDelayed(container.alphaRunnable, 16L);
		}
	}
}

package com.cyralin.youga.marrysecretary.photoviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * Holds one page of the slideshow and draws a white outline around it at outlineAlpha: fully
 * shown while the pages move, faded out over half a second (AnimationRunnable) once they stop.
 */
public class OutlineContainer extends FrameLayout implements Animatable {
	long animStartTime;
	float outlineAlpha;
	final Interpolator interpolator = new EaseOutInterpolator(this);
	final Runnable alphaRunnable = new AnimationRunnable(this);

	private boolean running;
	private final Paint outlinePaint = new Paint();
	private final int outlineWidth;

	public OutlineContainer(Context context) {
		super(context);
		outlineWidth = DensityUtil.dipToPx(getResources(), 2);
		outlinePaint.setColor(Color.WHITE);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(outlineWidth);
		setWillNotDraw(false);
	}

	void setOutlineAlpha(float alpha) {
		outlineAlpha = alpha;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (outlineAlpha > 0) {
			outlinePaint.setAlpha((int) (outlineAlpha * 255));
			float inset = outlineWidth / 2f;
			canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, outlinePaint);
		}
	}

	/** starts fading the outline out */
	@Override
	public void start() {
		if (running) {
			return;
		}
		running = true;
		animStartTime = AnimationUtils.currentAnimationTimeMillis();
		post(alphaRunnable);
	}

	@Override
	public void stop() {
		running = false;
		removeCallbacks(alphaRunnable);
	}

	@Override
	public boolean isRunning() {
		return running;
	}
}

/*
 * Draws on one centred line a reached bar from the left padding, the percentage text after it, and
 * an unreached bar up to the right padding. The text width and two gaps are taken out of the bar
 * length so the three parts fit the width. setMax and setProgress redraw only for valid values,
 * and onMeasure asks for the taller of the text and the bar.
 */
package com.cyralin.youga.marrysecretary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A horizontal progress bar with the percentage written after the reached part.
 */
public class NumberProgressBar extends View {
	private static final int REACHED_COLOR = 0xFFFF3D7F;
	private static final int UNREACHED_COLOR = 0xFFCCCCCC;

	/**
	 * setMax keeps this above 0, so the divisions in onDraw never divide by zero.
	 */
	private int max = 100;
	private int progress = 0;

	private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float barHeight;
	private final float textOffset;

	public NumberProgressBar(Context context) {
		this(context, null);
	}

	public NumberProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NumberProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		barHeight = dp(2);
		textOffset = dp(3);
		reachedPaint.setColor(REACHED_COLOR);
		unreachedPaint.setColor(UNREACHED_COLOR);
		textPaint.setColor(REACHED_COLOR);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
				getResources().getDisplayMetrics()));
	}

	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	public void setMax(int max) {
		if (max > 0) {
			this.max = max;
			invalidate();
		}
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		// Values outside 0..max are ignored, not clamped.
		if (progress >= 0 && progress <= max) {
			this.progress = progress;
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The taller of the text's line height and the bar, plus vertical padding; the width is
		// whatever the parent's spec allows.
		int desiredHeight = (int) Math.max(textPaint.descent() - textPaint.ascent(), barHeight)
				+ getPaddingTop() + getPaddingBottom();
		int width = resolveSize(getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize(desiredHeight, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Whole percent, computed in long so large progress values don't overflow; 1 of 3 gives
		// 33%.
		String text = (int) (progress * 100L / max) + "%";
		float textWidth = textPaint.measureText(text);
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float centerY = getHeight() / 2f;
		// Example: width 300 px, text 30 px and 6 px gaps give a 258 px bar; at 45% the reached
		// part ends at left + 116.1.
		float barWidth = right - left - textWidth - 2 * textOffset;
		if (barWidth < 0) {
			barWidth = 0;
		}
		float reachedEnd = left + barWidth * progress / max;
		if (reachedEnd > left) {
			canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
		}
		// At 0 the text starts at the left edge, with no gap before it.
		float textStart = progress == 0 ? left : reachedEnd + textOffset;
		// Centres the text vertically: the baseline moves down by half of ascent plus descent, and
		// ascent is negative.
		canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
		// The unreached part starts one gap after the text; at 100% this start equals right, so
		// that part is skipped.
		float unreachedStart = textStart + textWidth + textOffset;
		if (unreachedStart < right) {
			canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, unreachedPaint);
		}
	}
}

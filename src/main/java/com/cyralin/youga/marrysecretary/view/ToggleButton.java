package com.cyralin.youga.marrysecretary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A switch drawn as a rounded track with a round knob: green with the knob on the right when
 * on, grey with the knob on the left when off. A click switches it and tells the
 * {@link CheckedChangeListener}; setToggleOn/setToggleOff set the state without telling.
 */
public class ToggleButton extends View {
	private static final int ON_COLOR = 0xFF4CD964;
	private static final int OFF_COLOR = 0xFFDDDDDD;
	private static final int KNOB_COLOR = 0xFFFFFFFF;

	private boolean toggleOn;
	private CheckedChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public ToggleButton(Context context) {
		this(context, null);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setClickable(true);
	}

	public void setToggleOn() {
		toggleOn = true;
		invalidate();
	}

	public void setToggleOff() {
		toggleOn = false;
		invalidate();
	}

	public void setOnToggleChanged(CheckedChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		toggleOn = !toggleOn;
		invalidate();
		if (listener != null) {
			listener.onCheckedChanged(toggleOn);
		}
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int width = resolveSize((int) (50 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize((int) (30 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float right = getWidth() - getPaddingRight();
		float bottom = getHeight() - getPaddingBottom();
		float height = bottom - top;
		if (right <= left || height <= 0) {
			return;
		}
		float radius = height / 2f;
		rect.set(left, top, right, bottom);
		paint.setColor(toggleOn ? ON_COLOR : OFF_COLOR);
		canvas.drawRoundRect(rect, radius, radius, paint);
		float inset = height / 15f;
		float knobRadius = radius - inset;
		float knobX = toggleOn ? right - radius : left + radius;
		paint.setColor(KNOB_COLOR);
		canvas.drawCircle(knobX, top + radius, knobRadius, paint);
	}
}

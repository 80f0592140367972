/*
 * Draws the image as a circle by turning the drawable into a bitmap, wrapping it in a BitmapShader
 * whose matrix centre-crops it onto the padded content area, and filling a circle of half the
 * shorter side with that shader. The bitmap is cached until one of the image setters clears it.
 * The shader is rebuilt when the bitmap changes or when the content size differs from the size it
 * was built for.
 */
package com.cyralin.youga.marrysecretary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its image centre-cropped into a circle.
 */
public class CircleImageView extends ImageView {
	private Bitmap bitmap;
	private BitmapShader shader;
	private final Matrix shaderMatrix = new Matrix();
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * The content size the shader matrix was built for; a different size triggers a rebuild.
	 */
	private int shaderWidth;
	private int shaderHeight;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		bitmap = null;
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		bitmap = null;
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		bitmap = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Nothing is drawn when there is no image or no room is left after padding.
		if (drawable == null || width <= 0 || height <= 0) {
			return;
		}
		if (bitmap == null) {
			bitmap = toBitmap(drawable, width, height);
			// A new bitmap needs a new shader, so the old one is dropped.
			shader = null;
		}
		if (bitmap == null) {
			return;
		}
		if (shader == null || shaderWidth != width || shaderHeight != height) {
			shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			// centre crop the bitmap onto the view's content area
			float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
			// Example: content 100x100 and bitmap 200x100 give scale max(0.5, 1) = 1, dx = -50 and
			// dy = 0, so the bitmap's middle 100x100 fills the area.
			float dx = (width - bitmap.getWidth() * scale) / 2f + getPaddingLeft();
			float dy = (height - bitmap.getHeight() * scale) / 2f + getPaddingTop();
			shaderMatrix.setScale(scale, scale);
			shaderMatrix.postTranslate(dx, dy);
			shader.setLocalMatrix(shaderMatrix);
			bitmapPaint.setShader(shader);
			shaderWidth = width;
			shaderHeight = height;
		}
		// Half the shorter side, so a non-square area gets the largest centred circle.
		float radius = Math.min(width, height) / 2f;
		canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, radius, bitmapPaint);
	}

	/**
	 * A BitmapDrawable's own bitmap is used directly; other drawables are drawn into a new
	 * ARGB_8888 bitmap at their intrinsic size, or at the content size when they report none (zero
	 * or less).
	 */
	private static Bitmap toBitmap(Drawable drawable, int width, int height) {
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return result;
	}
}

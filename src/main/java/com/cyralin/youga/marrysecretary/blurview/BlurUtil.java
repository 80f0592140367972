/*
 * blur copies the bitmap, reads it into an int array and runs a separable box blur. Each pass
 * blurs the rows into a buffer and then the buffer's columns back into the array, twice over,
 * before the pixels are written back to the copy.
 */
package com.cyralin.youga.marrysecretary.blurview;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs bitmaps in plain Java (no RenderScript, so any radius works): two box blur passes of
 * half the radius each way, which together weigh the pixels within the radius like a stack blur.
 */
public class BlurUtil {

	/** a blurred copy of source; the source is left as it is */
	public static Bitmap blur(Context context, Bitmap source, int radius) {
		Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
		Bitmap bitmap = source.copy(config, true);
		// A radius below 1 returns the plain copy; radius 1 still blurs, because passRadius is
		// never below 1.
		if (radius < 1) {
			return bitmap;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		int[] buffer = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// For example, radius 7 gives passRadius 3, a window of 7 pixels per pass, and radius 1
		// gives 1.
		int passRadius = Math.max(1, radius / 2);
		for (int pass = 0; pass < 2; pass++) {
			// rows, then columns
			boxBlur(pixels, buffer, height, width, width, 1, passRadius);
			boxBlur(buffer, pixels, width, height, 1, width, passRadius);
		}
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/**
	 * Averages each pixel with the r pixels either side along its line (edges repeated).
	 * lines lines of length pixels; line i starts at i * lineStep, its pixels are pixelStep apart.
	 */
	private static void boxBlur(int[] in, int[] out, int lines, int length, int lineStep, int pixelStep, int r) {
		int div = 2 * r + 1;
		for (int line = 0; line < lines; line++) {
			int start = line * lineStep;
			int a = 0, red = 0, green = 0, blue = 0;
			for (int i = -r; i <= r; i++) {
				// The first window sums the pixels from -r to r, and indices below 0 are clamped
				// to the line's first pixel.
				int p = in[start + clamp(i, length) * pixelStep];
				a += p >>> 24;
				red += (p >> 16) & 0xFF;
				green += (p >> 8) & 0xFF;
				blue += p & 0xFF;
			}
			for (int i = 0; i < length; i++) {
				out[start + i * pixelStep] = ((a / div) << 24) | ((red / div) << 16) | ((green / div) << 8) | (blue / div);
				// Sliding window: the pixel leaving at i - r and the one entering at i + r + 1
				// update the sums in constant time, so the cost does not grow with r.
				int leaving = in[start + clamp(i - r, length) * pixelStep];
				int entering = in[start + clamp(i + r + 1, length) * pixelStep];
				a += (entering >>> 24) - (leaving >>> 24);
				red += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
				green += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
				blue += (entering & 0xFF) - (leaving & 0xFF);
			}
		}
	}

	private static int clamp(int i, int length) {
		return i < 0 ? 0 : (i >= length ? length - 1 : i);
	}
}

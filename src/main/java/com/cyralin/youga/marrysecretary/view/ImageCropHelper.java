/*
 * Turns a picked image into a square JPEG without any crop screen. start posts work to the main
 * looper that decodes the source Uri, cuts out the centred square, compresses it to the output
 * Uri, and then calls the activity's onActivityResult by reflection with REQUEST_CROP. On success
 * the result carries the output Uri under EXTRA_OUTPUT; an IOException is carried under "error"
 * instead. getOutputUri and getError read those back, and openAlbum starts the picker whose result
 * comes back with REQUEST_PICK.
 */
package com.cyralin.youga.marrysecretary.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Picks an image from the album and crops it, with no crop screen: {@link #start(Activity)}
 * decodes the source, cuts out its centre square (after {@link #withDefaults()}), writes it as
 * a JPEG to the output Uri and hands the result to the activity's onActivityResult with
 * request code {@link #REQUEST_CROP}, as a crop screen would: RESULT_OK with the output Uri,
 * or {@link #RESULT_ERROR} with the error.
 */
public class ImageCropHelper {
	public static final int REQUEST_PICK = 9162;
	public static final int REQUEST_CROP = 6709;
	/**
	 * Result code for a failed crop; it differs from RESULT_OK (-1) and RESULT_CANCELED (0).
	 */
	public static final int RESULT_ERROR = 404;

	private static final String EXTRA_ERROR = "error";

	private final Uri source;
	/**
	 * Read only when the posted work runs, so it must be set by then.
	 */
	private Uri output;

	public ImageCropHelper(Uri source) {
		this.source = source;
	}

	public ImageCropHelper setOutput(Uri output) {
		this.output = output;
		return this;
	}

	/** the default crop: a square */
	public ImageCropHelper withDefaults() {
		return this;
	}

	/** crops, then delivers the result to the activity's onActivityResult (request 6709) */
	public void start(final Activity activity) {
		// delivered later on the main thread, as a result from another screen would be
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Intent result = new Intent();
				int resultCode;
				try {
					crop(activity.getContentResolver());
					result.putExtra(MediaStore.EXTRA_OUTPUT, output);
					resultCode = Activity.RESULT_OK;
				} catch (IOException e) {
					result.putExtra(EXTRA_ERROR, e);
					resultCode = RESULT_ERROR;
				}
				// Runs on the main thread as a real result would; an exception from
				// onActivityResult propagates out of this runnable.
				deliverResult(activity, REQUEST_CROP, resultCode, result);
			}
		});
	}

	private void crop(ContentResolver resolver) throws IOException {
		Bitmap bitmap;
		InputStream in = openInput(resolver, source);
		try {
			// The stream is closed even if decoding throws; decodeStream returns null for data it
			// cannot read, which the next check turns into an IOException.
			bitmap = BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
		if (bitmap == null) {
			throw new IOException("Cannot decode image " + source);
		}
		// Example: 400x300 gives size 300 and offsets (50, 0), keeping the middle 300x300; a
		// square image is kept as it is.
		if (bitmap.getWidth() != bitmap.getHeight()) {
			int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
			bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
					(bitmap.getHeight() - size) / 2, size, size);
		}
		OutputStream out = openOutput(resolver, output);
		try {
			// Quality 90; a PNG source also comes out as JPEG and loses its transparency.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
	}

	/**
	 * file: Uris are opened directly by path; content and other schemes go through the resolver,
	 * which throws FileNotFoundException when it cannot open them.
	 */
	private static InputStream openInput(ContentResolver resolver, Uri uri) throws FileNotFoundException {
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return new FileInputStream(uri.getPath());
		}
		return resolver.openInputStream(uri);
	}

	private static OutputStream openOutput(ContentResolver resolver, Uri uri) throws FileNotFoundException {
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return new FileOutputStream(uri.getPath());
		}
		return resolver.openOutputStream(uri);
	}

	/** calls the activity's (protected) onActivityResult, as the system does for a finished screen */
	private static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// onActivityResult is protected, so it is looked up on Activity and made accessible;
		// invoke still dispatches to the subclass's override.
		try {
			Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class,
					Intent.class);
			method.setAccessible(true);
			method.invoke(activity, requestCode, resultCode, data);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Null on an error result, which has no EXTRA_OUTPUT.
	 */
	public static Uri getOutputUri(Intent result) {
		return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
	}

	public static Throwable getError(Intent result) {
		return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
	}

	/** opens the album (any image picker) for result {@link #REQUEST_PICK} */
	public static void openAlbum(Activity activity) {
		// Any app that handles GET_CONTENT for images may answer; the picked Uri reaches
		// onActivityResult with REQUEST_PICK, ready to pass to a new helper.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		activity.startActivityForResult(intent, REQUEST_PICK);
	}
}

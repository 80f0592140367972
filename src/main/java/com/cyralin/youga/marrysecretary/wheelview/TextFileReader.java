package com.cyralin.youga.marrysecretary.wheelview;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a text file (UTF-8) from the app's assets.
 */
public class TextFileReader {

	/** the whole asset file as a String; what was read so far (may be empty) when it can't be read */
	public String readFile(Context context, String fileName) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		try {
			return bytes.toString("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return bytes.toString();
		}
	}
}

/*
 * Blocking HTTP helpers over OkHttp: one GET and two form-encoded POSTs with one or two fields,
 * each returning the response body as a string. execute() waits for the reply, so callers must run
 * these off the main thread, for example from BackgroundTask.runInBackground. Every call builds
 * its own OkHttpClient, and no state is shared between calls.
 */
package com.cyralin.youga.marrysecretary.util;

import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class HttpHelper {

	public static String httpGet(String url) throws IOException {
		Log.i("get_url!!!!",url);
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder().url(url).build();
		Response response = client.newCall(request).execute();
		// isSuccessful covers status 200 to 299. Any other status, such as 404, is thrown as an
		// IOException that carries the response description, so callers see the same exception
		// type as for a network failure.
		if (response.isSuccessful()) {
			return response.body().string();
		} else {
			throw new IOException("Unexpected code " + response);
		}
	}

	public static String httpPostField(String key, String value, String url) throws IOException {
		OkHttpClient client = new OkHttpClient();
		RequestBody formBody = new FormEncodingBuilder().add(key, value).build();
		Request request = new Request.Builder().url(url).post(formBody).build();
		Response response = client.newCall(request).execute();
		if (response.isSuccessful()) {
			return response.body().string();
		} else {
			throw new IOException("Unexpected code " + response);
		}
	}

	/**
	 * Both pairs go into one form body; for example ("u","x","p","y") posts u=x&p=y. The response
	 * and the body are also logged.
	 */
	public static String httpPostFields(String key1, String value1, String key2, String value2, String url) throws IOException {
		OkHttpClient client = new OkHttpClient();
		RequestBody formBody = new FormEncodingBuilder()
				.add(key1, value1)
				.add(key2, value2)
				.build();
		Request request = new Request.Builder().url(url).post(formBody).build();
		Response response = client.newCall(request).execute();
		Log.i("response", "" + response);
		if (response.isSuccessful()) {
			String body = response.body().string();
			Log.i("response", "" + response);
			Log.i("body", "" + body);
			return body;
		} else {
			Log.i("body", "");
			throw new IOException("Unexpected code " + response);
		}
	}
}

package com.nd.analytics.internal.net;

import java.util.HashMap;

import org.json.JSONException;

import android.util.Log;

import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.net.HttpResponse2;

/**
 * Sends reports to the statistics server. Its address is the launcher's server setting (see
 * {@link HttpRequest}): with none, nothing is sent and the records stay for later.
 */
public class BatchSender {

	/** The statistics server; HttpRequest puts the configured base address in its place. */
	static final String SERVER = "http://analytics.example/statistics/";

	public static boolean send(Request request) {
		try {
			String body = request.body().toString();
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put("Content-Type", "application/json; charset=utf-8");
			HttpResponse2 result = new HttpRequest(SERVER + request.action()).post(headers, body);
			if (!result.isSuccess()) {
				return false;
			}
			request.onSent();
			return true;
		} catch (JSONException e) {
			Log.w("9Analytics", "report not built", e);
			return false;
		}
	}
}

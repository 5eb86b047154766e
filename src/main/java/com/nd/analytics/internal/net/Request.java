package com.nd.analytics.internal.net;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

import com.nd.analytics.internal.AppContext;

/**
 * A report to the statistics server: a JSON body with the program's and the phone's ids, and
 * what to do once the server took it.
 */
public abstract class Request {

	protected final Context context;

	protected Request(Context context) {
		this.context = context;
	}

	/** Action of the statistics server that takes this report. */
	abstract String action();

	/** The report's own part of the body. */
	abstract void fill(JSONObject body) throws JSONException;

	/** The server took the report. */
	void onSent() {
	}

	final JSONObject body() throws JSONException {
		JSONObject body = new JSONObject();
		body.put("appkey", AppContext.appKey);
		body.put("deviceid", AppContext.deviceId);
		body.put("uid", AppContext.uid);
		body.put("package", context.getPackageName());
		fill(body);
		return body;
	}
}

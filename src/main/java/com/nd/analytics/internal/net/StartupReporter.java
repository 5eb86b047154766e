package com.nd.analytics.internal.net;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

/**
 * Reports a start of the program, with the network it started on.
 */
public class StartupReporter extends Request {

	private boolean wifi;

	public StartupReporter(Context context) {
		super(context);
	}

	public void setFirstRun(boolean wifi) {
		this.wifi = wifi;
	}

	@Override
	String action() {
		return "startup";
	}

	@Override
	void fill(JSONObject body) throws JSONException {
		body.put("millis", System.currentTimeMillis());
		body.put("wifi", wifi);
	}
}

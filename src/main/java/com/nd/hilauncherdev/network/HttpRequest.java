package com.nd.hilauncherdev.network;

import java.util.Map;

import android.content.Context;

/**
 * A server request under its name in this package; see {@link com.nd.hilauncherdev.net.HttpRequest}.
 */
public class HttpRequest extends com.nd.hilauncherdev.net.HttpRequest {

	public HttpRequest(String url) {
		super(url);
	}

	@Override
	protected HttpResponse2 newResult() {
		return new HttpResponse2();
	}

	@Override
	public HttpResponse2 post(Map<String, String> headers, String data) {
		return (HttpResponse2) super.post(headers, data);
	}

	public static void addHeaders(Map<String, String> headers, Context context, String data) {
		addCommonParams(headers, context, data);
	}
}

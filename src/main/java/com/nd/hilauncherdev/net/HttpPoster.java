package com.nd.hilauncherdev.net;

import java.util.Map;

import android.content.Context;

/**
 * A server request under the name its posting callers use; see {@link HttpRequest}.
 */
public class HttpPoster extends HttpRequest {

	public HttpPoster(String url) {
		super(url);
	}

	public static void addRequestHeaders(Map<String, String> headers, Context context, String data) {
		addCommonParams(headers, context, data);
	}
}

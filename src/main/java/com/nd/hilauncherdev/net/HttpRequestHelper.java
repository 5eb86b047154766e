package com.nd.hilauncherdev.net;

import java.util.Map;

import android.content.Context;

/**
 * A server request under the name its statistics callers use; see {@link HttpRequest}.
 */
public class HttpRequestHelper extends HttpRequest {

	public HttpRequestHelper(String url) {
		super(url);
	}

	public static void addParams(Map<String, String> headers, Context context, String data) {
		addCommonParams(headers, context, data);
	}
}

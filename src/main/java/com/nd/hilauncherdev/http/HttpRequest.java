package com.nd.hilauncherdev.http;

/**
 * A server request under its name in this package; see {@link com.nd.hilauncherdev.net.HttpRequest}.
 */
public class HttpRequest extends com.nd.hilauncherdev.net.HttpRequest {

	public HttpRequest(String url) {
		super(url);
	}
}

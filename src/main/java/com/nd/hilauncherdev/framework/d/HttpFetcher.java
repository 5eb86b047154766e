package com.nd.hilauncherdev.framework.d;

/**
 * The framework's HttpFetcher under the package some callers name.
 */
public class HttpFetcher extends com.nd.hilauncherdev.framework.http.HttpFetcher {

	public HttpFetcher(String url) {
		super(url);
	}

	public HttpFetcher(String url, String charset) {
		super(url, charset);
	}
}

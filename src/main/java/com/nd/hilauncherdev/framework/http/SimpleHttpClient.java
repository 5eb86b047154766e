package com.nd.hilauncherdev.framework.http;

import java.util.Map;

/**
 * HttpFetcher as some callers use it: getResponse posts the parameters and returns the body.
 */
public final class SimpleHttpClient extends HttpFetcher {

	public final String getResponse(Map params) {
		return fetch(params);
	}
}

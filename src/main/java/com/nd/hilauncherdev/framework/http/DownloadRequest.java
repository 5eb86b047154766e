package com.nd.hilauncherdev.framework.http;

import java.util.Map;

/**
 * HttpFetcher as some callers use it: execute posts the parameters and returns the body.
 */
public class DownloadRequest extends HttpFetcher {

	public DownloadRequest() {
	}

	public DownloadRequest(String url) {
		super(url);
	}

	public final String execute(Map params) {
		return fetch(params);
	}
}

package com.nd.hilauncherdev.framework.net;

/**
 * The framework's DownloadRequest under the package some callers name.
 */
public class DownloadRequest extends com.nd.hilauncherdev.framework.http.DownloadRequest {

	public DownloadRequest(String url) {
		super(url);
	}
}

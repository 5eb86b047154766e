package com.nd.hilauncherdev.launcher.navigation.browser.download;

import android.net.Uri;

/**
 * Tells the browser's download links (an app package, by the path's extension) from pages.
 */
public final class DownloadUrlChecker {
	private DownloadUrlChecker() {
	}

	public static boolean isDownloadUrl(String url) {
		String path = url == null ? null : Uri.parse(url.trim()).getPath();
		return path != null && path.toLowerCase().endsWith(".apk");
	}
}

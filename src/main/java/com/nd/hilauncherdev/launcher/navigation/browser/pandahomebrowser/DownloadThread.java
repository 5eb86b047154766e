package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

/**
 * Hands a download link of the browser to the launcher's download service, then tells the web
 * view, which reports that the download started.
 */
final class DownloadThread extends Thread {
	static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory() + "/PandaHome2/Download/";
	final PandahomeBrowserWebView webView;
	private final String url;

	DownloadThread(PandahomeBrowserWebView webView, String url) {
		this.webView = webView;
		this.url = url;
	}

	@Override
	public void run() {
		Context context = webView.getContext();
		String name = Uri.parse(url).getLastPathSegment();
		Intent intent = new Intent(context.getPackageName() + ".FORWARD_SERVICE");
		intent.setPackage(context.getPackageName());
		intent.putExtra("identification", url);
		intent.putExtra("fileType", 0);
		intent.putExtra("downloadUrl", url);
		intent.putExtra("title", name);
		intent.putExtra("savedDir", DOWNLOAD_DIR);
		intent.putExtra("savedName", name);
		context.startService(intent);
		webView.currentUrl = url;
		webView.handler.sendEmptyMessage(0);
	}
}

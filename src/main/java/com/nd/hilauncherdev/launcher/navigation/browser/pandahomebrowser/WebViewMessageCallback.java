package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.android.pandahome2.R;

/**
 * Reports on the web view's thread that a download link was handed to the download service.
 */
final class WebViewMessageCallback implements Handler.Callback {
	final PandahomeBrowserWebView webView;

	WebViewMessageCallback(PandahomeBrowserWebView webView) {
		this.webView = webView;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		Toast.makeText(webView.getContext(), webView.getContext().getString(R.string.browser_download_started, webView.currentUrl), Toast.LENGTH_SHORT).show();
		return true;
	}
}

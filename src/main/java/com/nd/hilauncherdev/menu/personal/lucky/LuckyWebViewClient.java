package com.nd.hilauncherdev.menu.personal.lucky;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LuckyWebViewClient extends WebViewClient {

	final LuckyWebActivity activity;

	private boolean loadFailed;

	LuckyWebViewClient(LuckyWebActivity activity) {
        this.activity = activity;
	}

    @Override
	public final void onPageStarted(WebView paramWebView, String paramString,
			Bitmap paramBitmap) {
        super.onPageStarted(paramWebView, paramString, paramBitmap);
        this.loadFailed = false;
        // The page is hidden and the loading view shown for every navigation, not only the first
        // load.
        this.activity.webView.setVisibility(View.GONE);
        this.activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
	public final void onPageFinished(WebView paramWebView, String paramString) {
        super.onPageFinished(paramWebView, paramString);
        this.activity.loadingView.setVisibility(View.GONE);
        if (!this.loadFailed) {
            this.activity.errorView.setVisibility(View.GONE);
            this.activity.webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
	public final void onReceivedError(WebView paramWebView, int paramInt,
			String paramString1, String paramString2) {
        super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
        // An error shows the error view. The page stays hidden until a later navigation
        // finishes without an error.
        this.loadFailed = true;
        this.activity.errorView.setVisibility(View.VISIBLE);
        this.activity.webView.setVisibility(View.GONE);
        this.activity.loadingView.setVisibility(View.GONE);
	}

}

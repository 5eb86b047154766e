/*
 * Keeps the activity's WebView, loading view and error view in step with page loads: a start shows
 * loading, an error shows the error view, and a finish shows the page unless this load failed.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LuckyWebViewClient extends WebViewClient {

	final LuckyWebActivity activity;

	/**
	 * Cleared at each page start and set by an error, so a finish callback that follows an error
	 * leaves the page hidden.
	 */
	private boolean loadFailed;

	LuckyWebViewClient(LuckyWebActivity activity) {
        this.activity = activity;
	}

    @Override
	public final void onPageStarted(WebView view, String url,
			Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.loadFailed = false;
        // The page stays hidden until onPageFinished runs without a recorded error.
        this.activity.webView.setVisibility(View.GONE);
        this.activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
	public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.loadingView.setVisibility(View.GONE);
        if (!this.loadFailed) {
            this.activity.errorView.setVisibility(View.GONE);
            this.activity.webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // An error shows the error view. The page stays hidden until a later navigation
        // finishes without an error.
        this.loadFailed = true;
        this.activity.errorView.setVisibility(View.VISIBLE);
        this.activity.webView.setVisibility(View.GONE);
        this.activity.loadingView.setVisibility(View.GONE);
	}

}

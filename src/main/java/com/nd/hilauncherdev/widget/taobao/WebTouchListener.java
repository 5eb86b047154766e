/*
 * Touch listener for the fallback WebView. On any touch it removes the custom page client, then
 * returns false so the WebView still receives the touch.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * WebView触摸事件监听器
 */
final class WebTouchListener implements View.OnTouchListener {

    final MessageHandler handler;
    private final WebView webView;

    WebTouchListener(MessageHandler handler, WebView webView) {
        this.handler = handler;
        this.webView = webView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        webView.setWebViewClient(null);
		return false;
	}
}

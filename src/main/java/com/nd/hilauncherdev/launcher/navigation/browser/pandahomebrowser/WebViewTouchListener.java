/*
 * Touch listener that observes WebView touches without handling them.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

import android.view.MotionEvent;
import android.view.View;

final class WebViewTouchListener implements View.OnTouchListener {
    final PandahomeBrowserWebView webView;

    WebViewTouchListener(PandahomeBrowserWebView webView) {
        super();
        this.webView = webView;
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Returning false leaves the touch unconsumed, so the WebView processes it normally.
        return false;
    }
}

/*
 * Web view client that lets the WebView load every navigated URL itself.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowserWebViewClient extends WebViewClient {
    final PandahomeBrowserWebView webView;

    BrowserWebViewClient(PandahomeBrowserWebView webView) {
        super();
        this.webView = webView;
    }

    /**
     * Returning false keeps navigation inside this WebView.
     */
    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        return false;
    }
}

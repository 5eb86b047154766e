/*
 * WebView client that hands each URL the WebView is about to open to UriParser.openUri, passing
 * true, and uses the result as the override decision.
 */
package com.nd.hilauncherdev.shop.shop6.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.hilauncherdev.uri.UriParser;

final class UrlWebViewClient extends WebViewClient {

    final ThemeShopV6NetPlanWebActivity activity;

    UrlWebViewClient(ThemeShopV6NetPlanWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // UriParser.openUri may consume the url; false lets the WebView load it.
        boolean isHandled = false;
        try {
            isHandled = UriParser.openUri(url, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isHandled;
    }
}

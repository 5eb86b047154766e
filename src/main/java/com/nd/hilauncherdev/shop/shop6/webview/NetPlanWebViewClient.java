/*
 * Sends every link that a page in the shop web view tries to open to UriParser.openUri instead of
 * loading it in the web view. Theme and module download actions get their scheme normalized first.
 */
package com.nd.hilauncherdev.shop.shop6.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.hilauncherdev.uri.UriParser;

final class NetPlanWebViewClient extends WebViewClient {
    final ThemeShopV6NetPlanWebActivity activity;

    NetPlanWebViewClient(ThemeShopV6NetPlanWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A false result lets the web view load the URL itself. That happens when openUri returns
        // false or when anything throws.
        boolean result = false;
        try {
            String urlToParse = "";

            if (url.contains("action.themeshop.theme.download")
                    || url.contains("action.themeshop.module.download")) {
                urlToParse = UriParser.normalizeScheme(url);
            } else {
                urlToParse = url;
            }
            result = UriParser.openUri(urlToParse, true);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }
}

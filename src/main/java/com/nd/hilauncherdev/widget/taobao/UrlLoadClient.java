/*
 * WebView client that loads each requested URL in the same WebView rather than handing it to
 * another app.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView加载客户端
 */
final class UrlLoadClient extends WebViewClient {

    final MessageHandler handler;

    UrlLoadClient(MessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return false;
    }
}

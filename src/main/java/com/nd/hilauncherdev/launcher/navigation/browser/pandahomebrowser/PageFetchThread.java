/*
 * Fetches a page off the UI thread and stores its text in webView.pendingUrl, then posts a message
 * carrying the URL under the "url" key to the web view's callback handler.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

import android.os.Bundle;
import android.os.Message;

import com.nd.hilauncherdev.launcher.navigation.browser.pagefetch.PageLoader;

final class PageFetchThread extends Thread {
    final PandahomeBrowserWebView webView;


    private final String url;

    PageFetchThread(PandahomeBrowserWebView webView, String s) {
        super();
        this.webView = webView;
        url = s;
    }

    @Override public final void run() {
        try {
            webView.pendingUrl = PageLoader.fetchPage(url);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            message.setData(bundle);
            webView.callbackHandler.sendMessage(message);
            return;
        } catch(Exception exception) {
            // On failure no message is sent, so nothing is loaded for this URL.
            exception.printStackTrace();
        }
    }
}

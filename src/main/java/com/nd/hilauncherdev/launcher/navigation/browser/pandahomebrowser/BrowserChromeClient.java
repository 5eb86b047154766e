/*
 * Drives the progress bar from WebView load progress and, once a load reaches 100, tells the web
 * view the page is loaded and refreshes the forward button. A flag makes the start-of-load work
 * run once per load rather than on every progress step: hiding the navigation hint and scrolling
 * the home view to the top. With a null progress bar nothing happens at all, pageLoaded included.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowserChromeClient extends WebChromeClient {
    final PandahomeBrowserWebView webView;

    /**
     * Set on the first progress value below 100 and cleared at 100; progress 10, 40, 100 does the
     * start work at 10 only.
     */
    private boolean progressStarted;

    BrowserChromeClient(PandahomeBrowserWebView webView) {
        super();
        progressStarted = false;
        this.webView = webView;
    }

    public final void onProgressChanged(WebView webview, int i) {
        if (webView.progressBar != null) {
            if (i != 100) {
                webView.progressBar.setVisibility(View.VISIBLE);
                webView.progressBar.setProgress(i);
                if (!progressStarted) {
                    if (!webView.pageLoading && webView.navigationHint != null && webView.inappContainer != null && webView.inappContainer.getChildCount() > 0)
                        webView.navigationHint.setVisibility(View.GONE);
                    if (webView.homeScroll != null)
                        webView.homeScroll.scrollTo(0, 0);
                    progressStarted = true;
                }
            } else {
                progressStarted = false;
                webView.pageLoaded();
                webView.progressBar.setVisibility(View.GONE);
                if (webView.forwardButton != null)
                    if (webView.canGoForward())
                        webView.forwardButton.setImageResource(R.drawable.browser_forword_normal_selector);
                    else
                        webView.forwardButton.setImageResource(R.drawable.browser_forword_disable);
            }
        }
    }
}

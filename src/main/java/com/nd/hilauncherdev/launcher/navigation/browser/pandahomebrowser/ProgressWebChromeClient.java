/*
 * Drives the browser's progress bar from page load progress. Once per load, it scrolls the page
 * area to the top and may hide the navigation hint. At 100 it ends the load and picks the forward
 * icon from canGoForward. Nothing happens while no progress bar is set.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressWebChromeClient extends WebChromeClient
{
    final PandahomeBrowserWebView webView;
    /**
     * Makes the first-progress actions run once per load; cleared at 100 so the next load repeats
     * them.
     */
    private boolean progressStarted = false;

    ProgressWebChromeClient(PandahomeBrowserWebView pandaHomeBrowserWebView)
    {
        this.webView = pandaHomeBrowserWebView;
    }

    public final void onProgressChanged(WebView view, int newProgress)
    {
        if (this.webView.progressBar != null) {
            if (newProgress != 100) {
                this.webView.progressBar.setVisibility(View.VISIBLE);
                this.webView.progressBar.setProgress(newProgress);

                if (!this.progressStarted) {
                    // The hint is hidden only when userNavigated is false, meaning the load did
                    // not start through PandahomeBrowserWebView.loadUrl, and only while the in-app
                    // card has children.
                    if ((!this.webView.userNavigated) && (this.webView.navLayout != null) && (this.webView.inappLayout != null) && (this.webView.inappLayout.getChildCount() > 0))
                    {
                        this.webView.navLayout.setVisibility(View.GONE);
                    }
                    if (this.webView.scrollView != null) {
                        this.webView.scrollView.scrollTo(0, 0);
                    }
                    this.progressStarted = true;
                }
            } else {
                this.progressStarted = false;
                // Reset here so the next load that does not start through loadUrl is seen as such.
                this.webView.userNavigated = false;
                this.webView.progressBar.setVisibility(View.GONE);

                if (this.webView.forwardButton != null)
                    if (this.webView.canGoForward())
                        this.webView.forwardButton.setImageResource(R.drawable.webview_right_button);
                    else
                        this.webView.forwardButton.setImageResource(R.drawable.webview_right_button_unclick);
            }
        }
    }
}

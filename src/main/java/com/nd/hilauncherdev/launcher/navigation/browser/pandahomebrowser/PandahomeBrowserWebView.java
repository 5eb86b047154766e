/*
 * Extends WebView with JavaScript and DOM storage turned on; it filters what loadUrl accepts and
 * hides the navigation hint on back and forward. The activity hands in its progress bar, hint
 * layouts, forward icon and scroll view through the setters. ProgressWebChromeClient reads those
 * fields and the userNavigated flag to update them while pages load.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.nd.hilauncherdev.launcher.navigation.browser.download.DownloadUrlChecker;

public class PandahomeBrowserWebView extends WebView
{
    ProgressBar progressBar;
    LinearLayout navLayout;
    LinearLayout inappLayout;
    ImageView forwardButton;
    ScrollView scrollView;
    Handler handler = new Handler(new WebViewMessageCallback(this));

    String currentUrl;
    /**
     * True after loadUrl starts a non-script load; the chrome client clears it when progress
     * reaches 100.
     */
    boolean userNavigated = false;

    public PandahomeBrowserWebView(Context context)
    {
        super(context);

        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Cache mode 1 is WebSettings.LOAD_CACHE_ELSE_NETWORK: cached content is used even when
        // expired, and the network is used only when nothing is cached.
        getSettings().setCacheMode(1);
        setWebViewClient(new BrowserWebViewClient(this));
        setWebChromeClient(new ProgressWebChromeClient(this));
        setOnTouchListener(new WebViewTouchListener(this));
    }

    public final void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public final void setNavLayout(LinearLayout navLayout) {
        this.navLayout = navLayout;
    }

    public final void setInappLayout(LinearLayout inappLayout) {
        this.inappLayout = inappLayout;
    }

    public final void setForwardButton(ImageView forwardButton) {
        this.forwardButton = forwardButton;
    }

    public final void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void loadUrl(String keyword)
    {
        // "about:blank" is dropped without loading anything, and "javascript:" URLs run without
        // setting userNavigated. Any other URL sets the flag, whether it loads or goes to
        // DownloadThread. A null argument throws NullPointerException at startsWith.
        if (!"about:blank".equals(keyword))
            if (keyword.startsWith("javascript:")) {
                super.loadUrl(keyword);
            } else {
                // Download links are handled on a separate thread instead of being loaded
                if (DownloadUrlChecker.isDownloadUrl(keyword))
                    new DownloadThread(this, keyword).start();else {
                    super.loadUrl(keyword);
                }
                this.userNavigated = true;
            }
    }

    public void goBack()
    {
        if (this.navLayout != null)
            this.navLayout.setVisibility(View.GONE);
        super.goBack();
    }

    public void goForward()
    {
        if (this.navLayout != null)
            this.navLayout.setVisibility(View.GONE);
        super.goForward();
    }
}

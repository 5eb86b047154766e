/*
 * Chrome client that copies page-load progress into the activity's progress bar and shows or hides
 * the bar and the loading view together.
 */
package com.nd.hilauncherdev.shop.shop6.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {

    final ThemeShopV6NetPlanWebActivity activity;

    ProgressChromeClient(ThemeShopV6NetPlanWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // Progress of 100 or more hides both views; any lower value, e.g. 40, shows them again.
        if (newProgress >= 100) {
            activity.progressBar.setVisibility(View.GONE);
            activity.loadingView.setVisibility(View.GONE);
        } else {
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Back-button listener for the web activity that steps back through the WebView's history when it
 * can and finishes the activity otherwise.
 */
package com.nd.hilauncherdev.shop.shop6.webview;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final ThemeShopV6NetPlanWebActivity activity;

    BackClickListener(ThemeShopV6NetPlanWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A null webView also falls through to finish.
        if (activity.webView != null && activity.webView.canGoBack()) {
            activity.webView.goBack(); // goBack()表示返回WebView的上一页面
        } else {
            activity.finish();
        }
    }
}

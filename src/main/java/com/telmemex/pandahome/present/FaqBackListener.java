/*
 * Header click handler for PresentFAQActivity: it steps back through the WebView history while any
 * remains, and finishes the screen only once none is left.
 */
package com.telmemex.pandahome.present;

import android.view.View;

final class FaqBackListener implements View.OnClickListener {
    final PresentFAQActivity activity;

    FaqBackListener(PresentFAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}

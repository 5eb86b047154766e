/*
 * Back button of the FAQ page: it steps back in the web view's history while there is one, and
 * closes the activity only when none remains.
 */
package com.telmemex.pandahome.present;

import android.view.View;

final class FaqBackClickListener implements View.OnClickListener {

    final PresentFAQActivity activity;

    FaqBackClickListener(PresentFAQActivity activity) {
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

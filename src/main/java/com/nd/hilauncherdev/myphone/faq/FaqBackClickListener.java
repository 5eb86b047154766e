/*
 * Handles the FAQ back button: steps back through the activity's web view history, and closes the
 * activity once no earlier page remains.
 */
package com.nd.hilauncherdev.myphone.faq;

import android.view.View;

final class FaqBackClickListener implements View.OnClickListener {

    final FAQActivity activity;

    FaqBackClickListener(FAQActivity activity) {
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

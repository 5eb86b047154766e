/*
 * Makes loadingView visible before loadWallpapers runs, so the reload shows from the moment of the
 * tap.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import android.view.View;

/** Loads the list again after a failure. */
final class RetryClickListener implements View.OnClickListener {
    final FilterWallPaperActivity activity;

    RetryClickListener(FilterWallPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.loadWallpapers();
    }
}

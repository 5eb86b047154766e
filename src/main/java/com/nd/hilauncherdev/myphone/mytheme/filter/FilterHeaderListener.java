/*
 * Finishes the FilterWallPaperActivity given at construction on any click; which view was tapped
 * is not checked.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import android.view.View;

/** The header's back button closes the list. */
final class FilterHeaderListener implements View.OnClickListener {
    final FilterWallPaperActivity activity;

    FilterHeaderListener(FilterWallPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}

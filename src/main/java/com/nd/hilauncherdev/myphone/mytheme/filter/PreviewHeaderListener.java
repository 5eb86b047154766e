/*
 * Finishes the OnlineFilterPreviewActivity given at construction on any click; which view was
 * tapped is not checked.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import android.view.View;

/** The header's back button closes the preview. */
final class PreviewHeaderListener implements View.OnClickListener {
    final OnlineFilterPreviewActivity activity;

    PreviewHeaderListener(OnlineFilterPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}

/*
 * Click handler that finishes the layout settings activity it holds, closing that screen when
 * clicked.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

final class LayoutFinishListener implements View.OnClickListener {
    final LauncherLayoutSettingsActivity activity;

    LayoutFinishListener(LauncherLayoutSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}

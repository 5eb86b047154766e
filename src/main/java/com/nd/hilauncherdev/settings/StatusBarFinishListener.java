/*
 * Click handler that finishes the status bar settings activity it holds, closing that screen.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

final class StatusBarFinishListener implements View.OnClickListener {
    final StatusBarSettingsActivity activity;

    StatusBarFinishListener(StatusBarSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}

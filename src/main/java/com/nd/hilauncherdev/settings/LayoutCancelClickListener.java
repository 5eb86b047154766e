/*
 * Closes the activity's custom grid-size dialog without storing anything from its seek bars.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

final class LayoutCancelClickListener implements View.OnClickListener {
    final LauncherLayoutSettingsActivity activity;

    LayoutCancelClickListener(LauncherLayoutSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.sizeDialog.dismiss();
    }
}

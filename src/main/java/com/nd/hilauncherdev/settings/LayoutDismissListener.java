/*
 * Click handler that closes the layout settings activity's picker dialog without storing any
 * choice from it.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

final class LayoutDismissListener implements View.OnClickListener {
    final LauncherLayoutSettingsActivity activity;

    LayoutDismissListener(LauncherLayoutSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.pickerDialog.dismiss();
    }
}

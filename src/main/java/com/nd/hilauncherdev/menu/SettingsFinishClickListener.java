/*
 * Closes the settings screen: a click on the view this listener is attached to calls finish on the
 * owning activity.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

final class SettingsFinishClickListener implements View.OnClickListener {
    final SystemSettingsActivity activity;

    SettingsFinishClickListener(SystemSettingsActivity systemSettingsActivity) {
        activity = systemSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}

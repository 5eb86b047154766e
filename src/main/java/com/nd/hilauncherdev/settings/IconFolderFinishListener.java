/*
 * Click handler that finishes the icon-and-folder settings activity it was built with, closing
 * that screen.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

final class IconFolderFinishListener implements View.OnClickListener {
    final IconAndFolderSettingsActivity activity;

    IconFolderFinishListener(IconAndFolderSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg1) {
        activity.finish();
    }
}

/*
 * Click handler that closes the icon-and-folder settings activity's dialog and changes no setting.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

final class IconFolderDismissListener implements View.OnClickListener {
    final IconAndFolderSettingsActivity activity;

    IconFolderDismissListener(IconAndFolderSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg1) {
        activity.dialog.dismiss();
    }
}

/*
 * Dialog button listener that dismisses the activity's resetDialog field, which must already hold
 * the shown dialog when the button is pressed.
 */
package com.nd.hilauncherdev.settings.scene;

import android.content.DialogInterface;

final class DismissResetDialogClickListener implements DialogInterface.OnClickListener {
    final HomeSceneModeSettingsActivity activity;

    DismissResetDialogClickListener(HomeSceneModeSettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i1) {
        activity.resetDialog.dismiss();
    }
}

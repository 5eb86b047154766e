/*
 * Confirm button of the dialog that turns the navigation page off. It returns the workspace to its
 * home screen if the workspace is showing, stores the new value in SettingsStore, flags the shared
 * DismissState and closes the settings activity.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.content.DialogInterface;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.settings.SettingsStore;

final class ShowConfirmListener implements android.content.DialogInterface.OnClickListener {
    final SettingsActivity settingsActivity;
    private final boolean checked;
    private final DismissState holder;

    ShowConfirmListener(SettingsActivity settingsActivity, boolean checked, DismissState holder) {
        this.settingsActivity = settingsActivity;
        this.checked = checked;
        this.holder = holder;
    }

    public final void onClick(DialogInterface dialog, int arg1) {
        Launcher launcher = AppContextHolder.getLauncher();
        if (launcher != null && launcher.workspaceLayer != null && launcher.workspaceLayer.isWorkspaceShown()) {
            launcher.workspaceLayer.resetToHome();
        }
        SettingsStore.setScreenNavigationView(checked);
        dialog.dismiss();
        // SettingsActivity passes this same DismissState to the dialog's cancel and dismiss
        // listeners, so they see this flag.
        holder.actionTaken = true;
        settingsActivity.finish();
    }
}

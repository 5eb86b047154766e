/*
 * Handles the buttons of a folder panel's upgrade dialog. It carries the app's package and display
 * name from construction through to the download request.
 */
package com.nd.hilauncherdev.folder.anim;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

/**
 * Confirming the upgrade dialog logs the action and starts the app's download.
 */
final class UpgradeConfirmListener implements DialogInterface.OnClickListener {
    final FolderPanel panel;
    private final String packageName;
    private final String appName;

    UpgradeConfirmListener(FolderPanel panel, String packageName, String appName) {
        this.panel = panel;
        this.packageName = packageName;
        this.appName = appName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes before the logging and the download request run, whichever button was
        // pressed.
        dialog.dismiss();
        StatisticsUtil.logAction(panel.launcher2, 63100608);
        FolderPanel.downloadRecommendedApp(panel.launcher2, packageName, appName);
    }
}

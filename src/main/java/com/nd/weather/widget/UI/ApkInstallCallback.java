/*
 * Runs on the activity's handler after a download attempt. It passes the file to the activity's
 * installer only when the download reported success and the file exists, then hides the progress
 * layout, bar and text either way.
 */
package com.nd.weather.widget.UI;

import android.view.View;

import java.io.File;

final class ApkInstallCallback implements Runnable {
    final ApkInstallTask outerTask;
    private final boolean installSucceeded;
    private final File targetFile;
    
    ApkInstallCallback(ApkInstallTask outerTask, boolean installSucceeded, File targetFile) {
        this.outerTask = outerTask;
        this.installSucceeded = installSucceeded;
        this.targetFile = targetFile;
    }
    
    @Override
    public final void run() {
        if (installSucceeded && targetFile.exists()) {
            outerTask.activity.installDownloadedApk(targetFile);
        }
        outerTask.activity.progressLayout.setVisibility(View.GONE);
        outerTask.activity.progressBar.setVisibility(View.GONE);

        outerTask.activity.progressText.setVisibility(View.GONE);
    }
}

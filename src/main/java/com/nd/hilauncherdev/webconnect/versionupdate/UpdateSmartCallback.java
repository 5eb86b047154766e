/*
 * Receives the smart-update result for one update check and completes it: it clears
 * UpdateHelper.updateRunning to release the waiting check thread, then shows the update notice
 * with the version data captured at construction and the returned SmartUpdateInfo.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.versionupdate.smart.SmartUpdateInfo;
import com.nd.hilauncherdev.webconnect.versionupdate.smart.UpdateListener;

final class UpdateSmartCallback implements UpdateListener {
    final UpdateDownloadTask parentTask;
    private final Context context;
    private final String newVersion;
    private final int newVersionCode;
    private final String softUrl;
    private final String content;
    private final boolean autoDownload;
    private final boolean showDialog;

    UpdateSmartCallback(UpdateDownloadTask task, Context context, String newVersionName, int newVersionCode, String softUrl, String content,
                        boolean autoDownload, boolean showDialog) {
        this.parentTask = task;
        this.context = context;
        this.newVersion = newVersionName;
        this.newVersionCode = newVersionCode;
        this.softUrl = softUrl;
        this.content = content;
        this.autoDownload = autoDownload;
        this.showDialog = showDialog;
    }

    @Override
    public final void onResult(SmartUpdateInfo info) {
        // 通知更新
        UpdateHelper.updateRunning = false;
        // autoDownload holds the server's wifiPreDownload value, so a true value starts the silent
        // APK download inside showUpdateNotice before any dialog or notification.
        UpdateHelper.showUpdateNotice(context, newVersion, newVersionCode, softUrl, content, autoDownload, info, showDialog);
    }


}

/*
 * Runnable that builds the same APK download request as AdvancedApkDownloadTask and queues it with
 * the download service. It reads the title through the listener's activity, which therefore has to
 * outlive the run.
 */
package com.nd.hilauncherdev.settings;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

final class AdvancedApkInstallTask implements Runnable {
    private final String apkUrl;
    final AdvancedApkInstallClickListener listener;

    AdvancedApkInstallTask(AdvancedApkInstallClickListener advancedApkInstallClickListener, String apkUrl) {
        this.listener = advancedApkInstallClickListener;
        this.apkUrl = apkUrl;
    }

    @Override
    public final void run() {
        // The URL is passed twice, as the first and the third argument. The title is the
        // mobile-helper string, the folder is AppContextHolder.downloadDir, and the file name is a
        // fixed string.
        BaseDownloadInfo downloadInfo = new BaseDownloadInfo(apkUrl, DownloadFileType.FILE_APK.getValue(), apkUrl,
                listener.settingsActivity.getString(R.string.dock_icon_mobile_helper), AppContextHolder.downloadDir, "com.nd.hilauncherdev.phonemanager.apk", null);
        // Each run opens its own service connection, with the activity as context, and adds the
        // request to it immediately.
        DownloadServiceConnection connection = new DownloadServiceConnection(this.listener.settingsActivity);
        connection.addTask(downloadInfo);
    }
}

/*
 * Runnable that builds one APK download request and queues it with the download service. It reads
 * the title string through the listener's activity, so that activity has to outlive the run.
 */
package com.nd.hilauncherdev.settings;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

final class AdvancedApkDownloadTask implements Runnable {
    private final String apkUrl;
    final AdvancedApkDownloadClickListener listener;

    AdvancedApkDownloadTask(AdvancedApkDownloadClickListener apkDownloadClickListener, String apkUrl) {
        this.listener = apkDownloadClickListener;
        this.apkUrl = apkUrl;
    }

    @Override
    public final void run() {
        // The URL goes in as both the first and the third argument. The title comes from the
        // mobile-helper string resource, the folder from AppContextHolder.downloadDir, and the
        // file name is a fixed string.
        BaseDownloadInfo downloadInfo = new BaseDownloadInfo(apkUrl, DownloadFileType.FILE_APK.getValue(), apkUrl,
                listener.settingsActivity.getString(R.string.dock_icon_mobile_helper), AppContextHolder.downloadDir, "com.nd.hilauncherdev.phonemanager.apk", null);
        // A new service connection is made on each run, with the activity as its context, and the
        // request is added to it at once.
        DownloadServiceConnection connection = new DownloadServiceConnection(this.listener.settingsActivity);
        connection.addTask(downloadInfo);
    }
}

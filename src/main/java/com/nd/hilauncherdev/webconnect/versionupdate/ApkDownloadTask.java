/*
 * Builds an APK download record from the update URL, version code and file name, and hands it to
 * the download service: as an update of an existing task when pre-downloading, or as a new task
 * otherwise. VersionUpdateManager.downloadApk runs it on a cached executor thread only when no
 * valid APK file is already on disk.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.content.Context;

import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

final class ApkDownloadTask implements Runnable {

    private final String url;
    private final int versionCode;
    private final Context context;
    private final String fileName;
    private final boolean preDownload;

    ApkDownloadTask(String url, int versionCode, Context context, String fileName, boolean preDownload) {
        this.url = url;
        this.versionCode = versionCode;
        this.context = context;
        this.fileName = fileName;
        this.preDownload = preDownload;
    }

    @Override
    final public void run() {
        BaseDownloadInfo downloadInfo = new BaseDownloadInfo(url + "_" + versionCode,
                DownloadFileType.FILE_APK.getTypeName(),
                url,
                context.getString(R.string.app_name),
                LauncherContextHolder.downloadDir,
                fileName,
                "drawable:logo");

        DownloadServiceConnection conn = new DownloadServiceConnection(context);

        if (preDownload) {
            conn.updateTask(downloadInfo);
        } else {
            conn.addTask(downloadInfo);
        }
    }


}

package com.nd.hilauncherdev.app;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

/**
 * Where offered apps are downloaded to, and the download of an offered app.
 */
public final class DownloadPaths {
    public static final String DOWNLOAD_DIR = AppContextHolder.DOWNLOAD_DIR;

    private DownloadPaths() {
    }

    /** An apk download of the app into DOWNLOAD_DIR, under the app's file name. */
    public static BaseDownloadInfo toDownloadInfo(AppInfo app) {
        String fileName = app.getFileName() != null ? app.getFileName() : app.getPackageName() + app.getVersionCode() + ".apk";
        String url = app.getApkUrl() != null ? app.getApkUrl() : app.getDownloadUrl();
        BaseDownloadInfo info = new BaseDownloadInfo(app.getPackageName(), DownloadFileType.FILE_APK.getId(), url,
                app.getName(), DOWNLOAD_DIR, fileName, app.getIconUrl());
        info.setPackageName(app.getPackageName());
        return info;
    }
}

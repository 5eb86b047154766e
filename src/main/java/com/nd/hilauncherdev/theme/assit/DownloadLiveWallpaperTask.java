/*
 * Runs off the UI thread, posted by WallpaperAssistUtils.downloadLiveWallpaper, and hands one APK
 * download of the live wallpaper app to the download service.
 */
package com.nd.hilauncherdev.theme.assit;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.LiveWallpaperConstants;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

/**
 * 后台下载91动态壁纸
 */
final class DownloadLiveWallpaperTask implements Runnable {
    private final Context context;

    DownloadLiveWallpaperTask(final Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        // Download record: the id is the package name with "10" appended, the type is APK and the
        // URL comes from DownloadHelper for that package. It has a localized title and targets
        // LiveWallpaperDemo2.apk in LauncherContextHolder.DOWNLOAD_DIR.
        BaseDownloadInfo info = new BaseDownloadInfo(LiveWallpaperConstants.PACKAGE_NAME + "10", DownloadFileType.FILE_APK.getValue(), DownloadHelper.buildDownloadUrl(context,
                LiveWallpaperConstants.PACKAGE_NAME, null, 20), context.getString(R.string.apk_down_title_livewallpaper), LauncherContextHolder.DOWNLOAD_DIR,
                "LiveWallpaperDemo2.apk", "");
        DownloadServiceConnection connection = new DownloadServiceConnection(context);
        // A fresh connection is made for each run and the record is enqueued through it.
        connection.enqueue(info);
    }
}

/*
 * Background job that queues one APK download with the download service and records it, using
 * values captured when the preview view's download dialog was built.
 */
package com.nd.hilauncherdev.widget.pandawidget;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.AppUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

final class DownloadRunnable implements Runnable {

    private final String packageName;
    private final String title;
    private final String apkName;
    private final String extra;

    final DownloadClickListener owner;

    DownloadRunnable(DownloadClickListener owner, String packageName, String title, String apkName, String extra) {
        this.owner = owner;
        this.packageName = packageName;
        this.title = title;
        this.apkName = apkName;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // The service connection is built from the preview view's context, which is reached
        // through the owning click listener.
        DownloadServiceConnection downloadServiceConnection = new DownloadServiceConnection(owner.view.getContext());
        // The address is passed as both the first and third argument. The file is saved as apkName
        // + ".apk" in DOWNLOAD_DIR, which is the path PandaWidgetPreviewImageView checks with
        // isArchiveValid before offering a download, so both must change together.
        BaseDownloadInfo downloadInfo = new BaseDownloadInfo(this.packageName, DownloadFileType.FILE_APK.getValue(),
                this.packageName, this.title, AppContextHolder.DOWNLOAD_DIR, this.apkName + ".apk", this.extra);
        // 12 is the same source type that the preview view passes to getDownloadUrl and that
        // recordDownload receives below.
        downloadInfo.setSourceType(12);
        downloadInfo.setPackageName(this.apkName);
        AppUtils.recordDownload(owner.view.launcher, this.apkName, 12);

        // The task is queued last, after the info is filled in and the download is recorded.
        downloadServiceConnection.addTask(downloadInfo);
    }
}

/*
 * Dialog button listener that closes the dialog and restarts the download of one item;
 * ApkInstallHandler shows it when the saved archive cannot be parsed.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.apk;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.webconnect.downloadmanage.activity.DownloadManagerActivity;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.operation.DownloadOperator;

final class RedownloadClickListener implements DialogInterface.OnClickListener {
    private final Context context;
    
    private final DownloadManagerActivity activity;
    
    private final BaseDownloadInfo info;
    
    RedownloadClickListener(ApkInstallHandler handler, Context context, DownloadManagerActivity activity,
            BaseDownloadInfo info) {
        this.context = context;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // After dismissing, DownloadOperator.restartDownload receives the activity and download
        // info captured when the dialog was built.
        dialogInterface.dismiss();
        
        // 创建下载任务
        DownloadOperator.restartDownload(activity, info);
    }
    
}

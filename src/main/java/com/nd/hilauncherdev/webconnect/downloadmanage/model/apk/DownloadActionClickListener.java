/*
 * Dialog button listener that closes the dialog and then runs the download action for the stored
 * item through DownloadActionHelper.runDownloadAction.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.apk;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

/**
 * 对话框按钮点击后关闭对话框并执行下载项的处理
 */
final class DownloadActionClickListener implements DialogInterface.OnClickListener {
    
    private final Context context;
    private final BaseDownloadInfo info;
    
    DownloadActionClickListener(DownloadActionHelper helper, Context context, BaseDownloadInfo info) {
        this.context = context;
        this.info = info;
    }
    
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed first, and then the action runs with the context and info
        // captured at construction.
        dialogInterface.dismiss();
        DownloadActionHelper.runDownloadAction(context, info);
    }
}

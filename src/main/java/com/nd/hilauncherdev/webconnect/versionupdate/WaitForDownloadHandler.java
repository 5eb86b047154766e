/*
 * Drives a WaitForDownloadDialog from download messages. Codes 1000 (failure toast) and 1001 (open
 * the installer for the finished APK) both unregister the dialog's URL from DownloadRegistry and
 * close the dialog. Code 1002 updates the progress bar and size text, and 1003 shows zero out of
 * the total size. Any other code is ignored.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.StringUtils;

final class WaitForDownloadHandler extends Handler {

    final WaitForDownloadDialog dialog;

    WaitForDownloadHandler(WaitForDownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                Toast.makeText(dialog, R.string.download_fail, Toast.LENGTH_SHORT).show();
                DownloadRegistry.getInstance().unregister(dialog.url);
                dialog.finish();
                break;
            case 1001:
                DownloadRegistry.getInstance().unregister(dialog.url);
                Intent intent = new Intent("android.intent.action.VIEW");
                // The APK path is rebuilt from the download directory and the dialog's name with
                // ".apk" appended, e.g. name "app" gives ".../app.apk".
                intent.setDataAndType(Uri.parse("file://" + AppContextHolder.getDownloadPath() + "/" + dialog.name + ".apk"), "application/vnd.android.package-archive");
                dialog.startActivity(intent);
                dialog.finish();
                break;
            case 1002:
                Bundle bundle = msg.getData();
                long downloadedSize = bundle.getLong("downloadedSize", 0L);
                long fileSize = bundle.getLong("fileSize", 0L);
                // A zero fileSize would divide by zero, so progress shows 0. Otherwise the
                // percentage uses long arithmetic before the cast, e.g. 512 of 2048 bytes gives
                // 25.
                if (fileSize == 0L)
                    dialog.progressBar.setProgress(0);
                else
                    dialog.progressBar.setProgress((int) (100L * downloadedSize / fileSize));
                dialog.sizeView.setText(StringUtils.formatSize(downloadedSize, 2) + " / " + StringUtils.formatSize(fileSize, 2));
                break;
            case 1003:
                long size = msg.getData().getLong("fileSize", 0L);
                dialog.sizeView.setText("0 / " + StringUtils.formatSize(size, 2));
                break;
        }
    }
}

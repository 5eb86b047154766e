/*
 * Updates a WaitForDownloadDialog from download messages on the handler's thread: message 1003
 * sets the size label to zero of the total, 1002 moves the progress bar and label, 1000 reports
 * failure, and 1001 launches the package installer. Both ending cases unregister the dialog's url
 * from DownloadRegistry and then finish the dialog.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.StringUtils;

final class DownloadProgressHandler extends Handler {
    final WaitForDownloadDialog dialog;

    DownloadProgressHandler(WaitForDownloadDialog activity) {
        this.dialog = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1003: {
                long fileSize = 0;
                Bundle bundle = msg.getData();

                // A message without a fileSize entry gives 0, so the label reads "0 / " plus the
                // formatted zero size.
                fileSize = bundle.getLong("fileSize", 0);

                dialog.sizeView.setText("0 / " + StringUtils.formatSize(fileSize, 2));

                break;
            }
            case 1002: {
                long downloadedSize = 0;
                long fileSize = 0;
                Bundle bundle = msg.getData();

                downloadedSize = bundle.getLong("downloadedSize", 0);
                fileSize = bundle.getLong("fileSize", 0);

                // A zero size would divide by zero, so the bar stays at 0 while the label still
                // shows both sizes.
                if (fileSize == 0) {
                    dialog.progressBar.setProgress(0);
                } else {
                    // The product is computed in long before narrowing to int, for example 512 of
                    // 2048 bytes gives 51200 / 2048 = 25 percent.
                    dialog.progressBar.setProgress((int) (downloadedSize * 100 / fileSize));
                }
                dialog.sizeView.setText(StringUtils.formatSize(downloadedSize, 2) + " / " + StringUtils.formatSize(fileSize, 2));
                break;
            }
            case 1000: {

                Toast.makeText(dialog, R.string.update_downloadfailed, Toast.LENGTH_SHORT).show();
                DownloadRegistry.getInstance().unregister(dialog.url);
                dialog.finish();

                break;
            }
            case 1001: {

                DownloadRegistry.getInstance().unregister(dialog.url);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The file is expected in the launcher's APK directory under the dialog's name
                // plus ".apk"; ACTION_VIEW with the package-archive MIME type hands it to the
                // system installer.
                intent.setDataAndType(Uri.parse("file://" + LauncherHelper.getApkDirectory() + "/" + dialog.name + ".apk"),
                        "application/vnd.android.package-archive");
                dialog.startActivity(intent);
                dialog.finish();

                break;
            }

            default:
                break;
        }
    }
}

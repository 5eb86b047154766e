/*
 * Receives theme download broadcasts, updates the matching entry in the sliding view's
 * downloadItems map, then calls back into the view. An install response is keyed by serverThemeID;
 * any other action is treated as a progress update keyed by identification.
 */
package com.nd.hilauncherdev.readme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadStateReceiver extends BroadcastReceiver {
    final ReadMeSlidingView slidingView;
    
    DownloadStateReceiver(ReadMeSlidingView readMeSlidingView) {
        slidingView = readMeSlidingView;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.baidu.android.launcher.response.theme.apt.install".equalsIgnoreCase(intent.getAction())) {
            String id = intent.getStringExtra("serverThemeID");
            DownloadItem downloadItem = (DownloadItem) slidingView.downloadItems.get(id);
            if (downloadItem != null) {
                downloadItem.id = id;
                downloadItem.themeId = intent.getStringExtra("themeid");
                // Install responses set state 3 and pass the id to the view; the method returns
                // whether or not an item matched.
                downloadItem.state = 3;
                ReadMeSlidingView.access$800(slidingView, downloadItem.id);
            }
            return;
        }
        String downloadId = intent.getStringExtra("identification");
        DownloadItem downloadItem = (DownloadItem) slidingView.downloadItems.get(downloadId);
        if (downloadItem != null) {
            // A missing state defaults to 6, and a reported 3 is turned into 0, so this branch
            // never leaves an item at state 3.
            int status = intent.getIntExtra("state", 6);
            downloadItem.state = status;
            if (downloadItem.state == 3) {
                downloadItem.state = 0;
            }
            String totalSize = intent.getStringExtra("total_size");
            String downloadSize = intent.getStringExtra("download_size");
            // Null or empty sizes keep the earlier values.
            if (totalSize != null && !"".equals(totalSize)) {
                downloadItem.totalSize = totalSize;
            }
            if (downloadSize != null && !"".equals(downloadSize)) {
                downloadItem.downloadSize = downloadSize;
            }
            if (downloadItem.state == 0) {
                downloadItem.progress = intent.getIntExtra("progress", 0);
            }
            ReadMeSlidingView.access$900(slidingView);
        }
    }
}

/*
 * A broadcast receiver that updates ThemeInfo records in a ReadMeSlidingView's urlInfos map and
 * then tells the view. For an install response, it sets the matching theme's state to 3, fills in
 * both ids and calls onThemeInstalled. It treats any other action as a download progress report,
 * keyed by its identification extra, and then calls refreshDownloadState.
 */
package com.nd.hilauncherdev.readme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ReadMeDownloadReceiver extends BroadcastReceiver {
    final ReadMeSlidingView view;

    ReadMeDownloadReceiver(ReadMeSlidingView view) {
        this.view = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The action match ignores case, and every other action falls into the progress branch.
        if ("com.baidu.android.launcher.response.theme.apt.install".equalsIgnoreCase(intent.getAction())) {// 主题安装回应
            String serverThemeId = intent.getStringExtra("serverThemeID");
            // Here urlInfos is keyed by the server theme id, and in the branch below by
            // identification. An unknown key is ignored.
            ThemeInfo themeInfo = (ThemeInfo) view.urlInfos.get(serverThemeId);
            if (themeInfo != null) {
                themeInfo.serverThemeId = serverThemeId;
                themeInfo.themeId = intent.getStringExtra("themeid");
                themeInfo.state = 3;
                ReadMeSlidingView.onThemeInstalled(view, themeInfo.serverThemeId);
            }

        } else {// 下载进度
            String identification = intent.getStringExtra("identification");
            ThemeInfo themeInfo = (ThemeInfo) view.urlInfos.get(identification);
            if (themeInfo != null) {
                // A missing state extra gives 6. A reported 3 is stored as 0, so in this receiver
                // only the install response leaves a theme at state 3.
                themeInfo.state = intent.getIntExtra("state", 6);

                if (themeInfo.state == 3) {
                    themeInfo.state = 0;
                }
                String total_size = intent.getStringExtra("total_size");
                String download_size = intent.getStringExtra("download_size");
                // A missing or empty size string keeps the earlier value, so a report without
                // sizes does not blank it.
                if (total_size != null && !"".equals(total_size)) {
                    themeInfo.totalSize = total_size;
                }
                if (download_size != null && !"".equals(download_size)) {
                    themeInfo.downloadedSize = download_size;
                }
                // Progress is read only at state 0, which includes a 3 that was mapped to 0. A
                // missing progress extra gives 0.
                if (themeInfo.state == 0) {
                    themeInfo.progress = intent.getIntExtra("progress", 0);
                }

                ReadMeSlidingView.refreshDownloadState(view);
            }
        }
    }
}

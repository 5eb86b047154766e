/*
 * Runnable that looks up a theme's shop details by string id and, when found, starts the download
 * through a new DownloadRequestHandler. It follows ModuleDownloadTask's flow but sets no source
 * tag. A null lookup result only logs an error.
 */
package com.nd.hilauncherdev.uri;

import android.content.Context;
import android.util.Log;

import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.shop3.down.DownloadRequestHandler;

/**
 * 下载主题的任务
 */
final class ThemeDownloadTask implements Runnable {
    private final Context context;
    private final String themeId;
    private final int statId;

    ThemeDownloadTask(Context context, String themeId, int statId) {
        this.context = context;
        this.themeId = themeId;
        this.statId = statId;
    }

    public final void run() {
        ThemeDetail detail = (ThemeDetail) ShopApi.getThemeDetail(context, themeId).data;
        if (detail == null) {
            Log.e("downloadThemeAction", "error");
        } else {
            try {
                // A negative statId skips setting the request type.
                if (statId >= 0) {
                    ThemeRequest.setRequestType(statId);
                }
                DownloadRequestHandler d = new DownloadRequestHandler();
                d.disable();
                d.startDownload(context, detail);
            } catch (Exception e) {
                // Exceptions from starting the download are printed and dropped.
                e.printStackTrace();
            }
        }
    }
}

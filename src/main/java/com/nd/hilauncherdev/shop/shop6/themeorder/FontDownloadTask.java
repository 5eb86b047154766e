package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.content.Context;

import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.shop3.down.DownloadRequestHandler;

/**
 * Posted for type 24 records. It passes the locally built font ThemeDetail to the same
 * startDownload call used for type 2.
 */
final class FontDownloadTask implements Runnable {
    final OrderDownloadTask owner;
    private final Context context;
    private final ThemeDetail item;

    FontDownloadTask(OrderDownloadTask owner, Context context, ThemeDetail item) {
        this.owner = owner;
        this.context = context;
        this.item = item;
    }

    @Override
    public final void run() {
        DownloadRequestHandler download = new DownloadRequestHandler();
        download.startDownload(context, item);
    }
}

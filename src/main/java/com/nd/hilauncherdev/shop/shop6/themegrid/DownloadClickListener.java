/*
 * Click handler that ThemeGridAdapter attaches to each cell's container. A tap starts a download
 * of the theme bound at that time, using a new DownloadRequestHandler and the adapter's context.
 */
package com.nd.hilauncherdev.shop.shop6.themegrid;

import android.view.View;

import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.shop3.down.DownloadRequestHandler;

final class DownloadClickListener implements android.view.View.OnClickListener {
    final ThemeGridAdapter adapter;
    private final ThemeBase item;

    DownloadClickListener(ThemeGridAdapter a, ThemeBase theme) {
        adapter = a;
        item = theme;
    }

    public final void onClick(View v) {
        (new DownloadRequestHandler()).startDownload(adapter.context, item);
    }
}

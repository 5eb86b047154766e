/*
 * Click handler that carries one theme. On click it starts a download of that theme through a new
 * DownloadRequestHandler, using the context of the store screen that owns the grid adapter.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.view.View;

import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.shop3.down.DownloadRequestHandler;

final class ThemeDownloadClickListener implements View.OnClickListener {
    final ThemeGridAdapter storeAdapter;
    private final ThemeBase themeItem;

    ThemeDownloadClickListener(ThemeGridAdapter themeGridAdapter, ThemeBase themeItem) {
        this.storeAdapter = themeGridAdapter;
        this.themeItem = themeItem;
    }

    public final void onClick(View view) {
        new DownloadRequestHandler().startDownload(this.storeAdapter.store.context, this.themeItem);
    }
}

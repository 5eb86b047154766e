/*
 * Starts a download of one theme on each click by handing the theme captured at construction and
 * the list's context to a new DownloadRequestHandler.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.view.View;

import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.shop3.down.DownloadRequestHandler;

final class DownloadClickListener implements View.OnClickListener {
    final ThemeListAdapter owner;
    private final ThemeBase theme;

    DownloadClickListener(ThemeListAdapter adapter, ThemeBase theme) {
        this.owner = adapter;
        this.theme = theme;
    }

    @Override
    public final void onClick(View view) {
        new DownloadRequestHandler().startDownload(owner.themeList.context, theme);
    }
}

/*
 * Starts a download of one grid theme on click, using a fresh DownloadRequestHandler each time and
 * the adapter's shared context.
 */
package com.nd.hilauncherdev.shop.widget.theme;

import android.view.View;

import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.shop3.down.DownloadRequestHandler;

final class DownloadClickListener implements View.OnClickListener {

    final ThemeGridAdapter adapter;

    private final ThemeBase theme;

    DownloadClickListener(ThemeGridAdapter adapter, ThemeBase theme) {
        this.adapter = adapter;
        this.theme = theme;
    }

    @Override
    public void onClick(View view) {
        DownloadRequestHandler dl = new DownloadRequestHandler();
        // The adapter's placeId (-1 until setPlaceId is called) is written onto the theme before
        // the theme is handed to the download handler.
        theme.setPosition(adapter.placeId);
        dl.startDownload(adapter.context, theme);
    }

}

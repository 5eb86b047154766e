/*
 * Runs on the handler's thread after the lookup. If the server returned a theme, it starts a
 * download of the locally built request object; if not, it shows the short removed-theme toast.
 */
package com.nd.hilauncherdev.shop.weixin;

import android.content.Context;
import android.widget.Toast;

import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.shop3.down.DownloadRequestHandler;

final class ThemeDownloadTask implements Runnable {
    final ThemeDetailLoader loader;
    private final ThemeDetail theme;
    private final Context context;
    private final ThemeDetail request;

    ThemeDownloadTask(ThemeDetailLoader loader, ThemeDetail themeDetailFromSev, Context context, ThemeDetail theme) {
        this.loader = loader;
        // The server's theme only decides whether to download. What gets downloaded is the
        // request, which holds the id and the copied fields.
        this.theme = themeDetailFromSev;
        this.context = context;
        this.request = theme;
    }

    @Override
    public final void run() {
        if (theme != null) {
            DownloadRequestHandler dRequest = new DownloadRequestHandler();
            dRequest.startDownload(context, request);
        } else {
            Toast.makeText(context, R.string.view_theme_removed_tip, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}

package com.nd.hilauncherdev.menu.personal.icompaign;

import android.content.Context;
import android.os.Looper;

import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.shop3.down.DownloadRequestHandler;

/**
 * Starts a theme download on a pool thread that has its own looper.
 */
final class ThemeOpenTask implements Runnable {

    private final Context context;
    private final ThemeDetail theme;

    ThemeOpenTask(Context context1, ThemeDetail themedetail) {
        super();
        context = context1;
        theme = themedetail;
    }

    @Override
    public final void run() {
        Looper.prepare();
        (new DownloadRequestHandler()).startDownload(context, theme);
        // loop() never returns, so each open holds one cached-pool thread.
        Looper.loop();
    }
}

package com.nd.hilauncherdev.menu.personal.icompaign;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.shop3.down.DownloadRequestHandler;

/**
 * Starts a theme download on the main thread's looper.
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
        // Posted to the main looper, so no cached-pool thread is held.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                (new DownloadRequestHandler()).startDownload(context, theme);
            }
        });
    }
}

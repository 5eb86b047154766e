package com.nd.hilauncherdev.menu.personal.icompaign;

import android.os.Handler;
import android.os.Looper;

import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.shop3.down.DownloadRequestHandler;

/**
 * Fetches theme details, then starts the download on the main thread's looper.
 */
final class ThemeFetchTask implements Runnable {

    final CompaignCallback callback;
    private final String themeId;

    ThemeFetchTask(CompaignCallback compaigncallback, String s) {
        super();
        callback = compaigncallback;
        themeId = s;
    }

    @Override
    public final void run() {
        final ThemeDetail themedetail = (ThemeDetail) ShopApi.getThemeDetail(callback.service.appContext, themeId).data;
        if (themedetail != null) {
            // startDownload needs a Looper, so it is posted to the main looper and the pool thread
            // is released.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    (new DownloadRequestHandler()).startDownload(callback.service.appContext, themedetail);
                }
            });
        }
    }
}

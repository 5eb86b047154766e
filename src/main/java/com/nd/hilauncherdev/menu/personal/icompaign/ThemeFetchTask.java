package com.nd.hilauncherdev.menu.personal.icompaign;

import android.os.Looper;

import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.shop3.down.DownloadRequestHandler;

/**
 * Fetches theme details, then starts the download on a looper made for this worker thread.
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
        ThemeDetail themedetail = (ThemeDetail) ShopApi.getThemeDetail(callback.service.appContext, themeId).data;
        if (themedetail != null) {
            // startDownload needs a Looper on this thread. loop() blocks, so the pool thread stays
            // held.
            Looper.prepare();
            (new DownloadRequestHandler()).startDownload(callback.service.appContext, themedetail);
            Looper.loop();
        }
    }
}

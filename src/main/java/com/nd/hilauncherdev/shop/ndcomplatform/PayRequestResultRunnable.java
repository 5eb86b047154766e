/*
 * Runs on the activity's handler after a recharge order request and, like the other result
 * runnables, decides by whether the activity's dataLoader is null. With an order it records
 * statistics event 61000206 with label "1" and reports altTypeTen for theme or theme-series items.
 * Without one it shows the result's message.
 */
package com.nd.hilauncherdev.shop.ndcomplatform;

import android.content.Context;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.shop.api.PayResult;
import com.nd.hilauncherdev.shop.shop3.appsoft.AppSoftDownloader;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

final class PayRequestResultRunnable implements Runnable {
    final PayRequestClickListener parent;
    private final PayResult result;

    PayRequestResultRunnable(PayRequestClickListener listener, PayResult payResult) {
        this.parent = listener;
        this.result = payResult;
    }

    @Override
    public final void run() {
        // 充值请求成功时
        if (parent.activity.dataLoader != null) {
            Context context = parent.activity.context;
            PayInfo payInfo = parent.activity.dataLoader;
            NdComPlatformHelper.getInstance();
            StatisticsUtil.submitEvent(parent.activity, 61000206, "1");
            // The author field's resolved file type selects sendThemeRequest for a theme,
            // dispatchThemeRequest with 36 for a series, and no report otherwise.
            if (DownloadFileType.FILE_THEME == AppSoftDownloader.resolveFileType(parent.activity.themeItem.getAuthor())) {
                ThemeRequest.sendThemeRequest(parent.activity.themeItem.getThemeId(), String.valueOf(ThemeRequest.getRequestType()), ThemeRequest.altTypeTen, ThemeRequest.getResultType(), ThemeRequest.getSourceType(), ThemeRequest.sourceTwo);
            } else if (DownloadFileType.FILE_THEME_SERIES == AppSoftDownloader.resolveFileType(parent.activity.themeItem.getAuthor())) {
                ThemeRequest.dispatchThemeRequest(parent.activity.themeItem.getThemeId(), 36, String.valueOf(ThemeRequest.getRequestType()), ThemeRequest.altTypeTen, ThemeRequest.getResultType(), ThemeRequest.getSourceType(), ThemeRequest.sourceTwo);
            }
        } else { // 充值请求失败时
            // The toast reads the result's message, so result must be non-null here even though
            // only dataLoader was checked.
            NdComPlatformMaoZhuaPayActivity.NetFailToast(parent.activity.context, result.getMessage());
        }
    }
}

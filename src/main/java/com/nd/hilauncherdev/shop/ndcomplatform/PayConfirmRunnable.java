/*
 * Runs on the activity's handler after a purchase attempt and applies its result. On success it
 * submits statistics event 61000206 with label "2", reports altTypeFourteen for a theme or
 * theme-series item and closes the activity. On failure it shows the result's message through
 * NetFailToast and reports altTypeFifteen, leaving the activity open.
 */
package com.nd.hilauncherdev.shop.ndcomplatform;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.shop.api.PayResult;
import com.nd.hilauncherdev.shop.shop3.appsoft.AppSoftDownloader;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

final class PayConfirmRunnable implements Runnable {
    final PayConfirmListener parent;
    private final boolean success;
    private final PayResult result;

    PayConfirmRunnable(PayConfirmListener listener, boolean succeeded, PayResult payResult) {
        this.parent = listener;
        this.success = succeeded;
        this.result = payResult;
    }

    @Override
    public final void run() {
        if (success) {
            StatisticsUtil.submitEvent(parent.owner, 61000206, "2");
            // The resolved file type of the item's author field picks the report call: a plain
            // theme uses sendThemeRequest, a theme series uses dispatchThemeRequest with 36, and
            // any other type sends nothing.
            if (DownloadFileType.FILE_THEME == AppSoftDownloader.resolveFileType(parent.owner.themeItem.getAuthor())) {
                ThemeRequest.sendThemeRequest(parent.owner.themeItem.getThemeId(), String.valueOf(ThemeRequest.getRequestType()), ThemeRequest.altTypeFourteen, ThemeRequest.getResultType(), ThemeRequest.getSourceType(), ThemeRequest.sourceTwo);
            } else if (DownloadFileType.FILE_THEME_SERIES == AppSoftDownloader.resolveFileType(parent.owner.themeItem.getAuthor())) {
                ThemeRequest.dispatchThemeRequest(parent.owner.themeItem.getThemeId(), 36, String.valueOf(ThemeRequest.getRequestType()), ThemeRequest.altTypeFourteen, ThemeRequest.getResultType(), ThemeRequest.getSourceType(), ThemeRequest.sourceTwo);
            }
            // Finishing here closes the payment screen only after the report has been issued.
            parent.owner.finish();
        } else {
            // The result is read only on this branch; the success path needs nothing from it
            // beyond the flag.
            NdComPlatformMaoZhuaPayActivity.NetFailToast(parent.owner.context, result.getMessage());
            if (DownloadFileType.FILE_THEME == AppSoftDownloader.resolveFileType(parent.owner.themeItem.getAuthor())) {
                ThemeRequest.sendThemeRequest(parent.owner.themeItem.getThemeId(), String.valueOf(ThemeRequest.getRequestType()), ThemeRequest.altTypeFifteen, ThemeRequest.getResultType(), ThemeRequest.getSourceType(), ThemeRequest.sourceTwo);
            } else if (DownloadFileType.FILE_THEME_SERIES == AppSoftDownloader.resolveFileType(parent.owner.themeItem.getAuthor())) {
                ThemeRequest.dispatchThemeRequest(parent.owner.themeItem.getThemeId(), 36, String.valueOf(ThemeRequest.getRequestType()), ThemeRequest.altTypeFifteen, ThemeRequest.getResultType(), ThemeRequest.getSourceType(), ThemeRequest.sourceTwo);
            }
        }
    }
}

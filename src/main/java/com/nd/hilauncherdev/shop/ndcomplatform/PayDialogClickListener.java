/*
 * Handles the positive answer of the order confirmation dialog built by PayOrderResultRunnable,
 * reaching the activity through that runnable's listener. It starts payment on the activity,
 * records statistics event 61000206 with label "1", and reports altTypeTen for theme or
 * theme-series items.
 */
package com.nd.hilauncherdev.shop.ndcomplatform;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.shop.shop3.appsoft.AppSoftDownloader;
import com.nd.hilauncherdev.shop.util.ShopCountViewHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

/**
 * 支付确认点击监听器
 * <p/>
 * 监听对话框的点击事件
 */
final class PayDialogClickListener implements DialogInterface.OnClickListener {
    final PayOrderResultRunnable parent;

    PayDialogClickListener(PayOrderResultRunnable runnable) {
        this.parent = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // A click inside ShopCountViewHelper's debounce window is dropped entirely, so no payment
        // starts and no statistics or report is sent.
        if (ShopCountViewHelper.isWithinDebounce()) {
            return;
        }
        // Payment starts before the statistics and report calls, so an exception from startPayment
        // skips both.
        parent.parent.activity.startPayment();
        StatisticsUtil.submitEvent(parent.parent.activity, 61000206, "1");
        if (DownloadFileType.FILE_THEME == AppSoftDownloader.resolveFileType(parent.parent.activity.themeItem.getAuthor())) {
            ThemeRequest.sendThemeRequest(parent.parent.activity.themeItem.getThemeId(), String.valueOf(ThemeRequest.getRequestType()), ThemeRequest.altTypeTen, ThemeRequest.getResultType(), ThemeRequest.getSourceType(), ThemeRequest.sourceTwo);
        } else if (DownloadFileType.FILE_THEME_SERIES == AppSoftDownloader.resolveFileType(parent.parent.activity.themeItem.getAuthor())) {
            ThemeRequest.dispatchThemeRequest(parent.parent.activity.themeItem.getThemeId(), 36, String.valueOf(ThemeRequest.getRequestType()), ThemeRequest.altTypeTen, ThemeRequest.getResultType(), ThemeRequest.getSourceType(), ThemeRequest.sourceTwo);
        }
    }
}

/*
 * Confirms a purchase for the activity's current theme item. It reads two optional integers from a
 * selected ThemeDetail, then calls one of two ShopApi endpoints depending on the item's weight.
 * The outcome goes to a PayConfirmRunnable posted on the activity's handler. Any exception from
 * the purchase path sends a theme request with altTypeFifteen for theme or theme-series items
 * before the stack trace is printed.
 */
package com.nd.hilauncherdev.shop.ndcomplatform;

import android.view.View;

import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.shop.api.PayResult;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.shop3.appsoft.AppSoftDownloader;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

/**
 * 确认支付监听器
 * <p/>
 * 监听支付确认的操作
 */
final class PayConfirmListener implements View.OnClickListener {
    final NdComPlatformMaoZhuaPayActivity owner;

    PayConfirmListener(NdComPlatformMaoZhuaPayActivity payActivity) {
        this.owner = payActivity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Both stay 0 unless the item is a selected ThemeDetail whose extra note and big icon
            // both parse as integers; if only the second parse fails, x keeps its parsed value and
            // y stays 0.
            int x = 0;
            int y = 0;
            try {
                if (owner.themeItem instanceof ThemeDetail) {
                    ThemeDetail item = (ThemeDetail) owner.themeItem;
                    if (item.isSelected()) {
                        String imei = item.getExtraNote();
                        String uid = item.getBigIcon();
                        x = Integer.parseInt(imei);
                        y = Integer.parseInt(uid);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            PayResult result = null;
            // 权重为2时使用单独的下单接口
            if (2 == owner.themeItem.getWeight()) {
                result = ShopApi.payOrder(owner.context, owner.themeItem.getThemeId(), owner.dataLoader.getProductName(), owner.themeItem);
            } else {
                result = ShopApi.buyResource(owner.context, owner.themeItem.getThemeId(), owner.dataLoader.getProductName(), owner.getPaymentType(), owner.themeItem, x, y);
            }

            // A null data field fails on unboxing and non-Boolean data fails on the cast; either
            // exception falls to the outer catch and is reported like a failed purchase.
            boolean succ = (Boolean) result.data;

            owner.handler.post(new PayConfirmRunnable(this, succ, result));

        } catch (Exception e) {
            // The report here uses the same file-type choice as PayConfirmRunnable's failure
            // branch, so a thrown exception and a refused purchase send the same altTypeFifteen
            // report.
            if (DownloadFileType.FILE_THEME == AppSoftDownloader.resolveFileType(owner.themeItem.getAuthor())) {
                ThemeRequest.sendThemeRequest(owner.themeItem.getThemeId(), String.valueOf(ThemeRequest.getRequestType()), ThemeRequest.altTypeFifteen, ThemeRequest.getResultType(), ThemeRequest.getSourceType(), ThemeRequest.sourceTwo);
            } else if (DownloadFileType.FILE_THEME_SERIES == AppSoftDownloader.resolveFileType(owner.themeItem.getAuthor())) {
                ThemeRequest.dispatchThemeRequest(owner.themeItem.getThemeId(), 36, String.valueOf(ThemeRequest.getRequestType()), ThemeRequest.altTypeFifteen, ThemeRequest.getResultType(), ThemeRequest.getSourceType(), ThemeRequest.sourceTwo);
            }
            e.printStackTrace();
        }
    }
}

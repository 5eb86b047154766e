/*
 * Confirm-button handler of the download dialog: it switches the detail screen from the buy and
 * apply buttons to a progress notice at 0% and starts the theme download.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.content.DialogInterface;
import android.view.View;

import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.model.NewResInfo;
import com.nd.hilauncherdev.shop.shop3.appsoft.AppSoftDownloader;
import com.nd.hilauncherdev.theme.dao.ThemeRecord;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;

/**
 * 下载确认.
 */
final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    private final NewResInfo app;
    private final ThemeRecord theme;
    /**
     * The Activity.
     */
    final ThemeShopV6DetailActivity activity;

    DownloadConfirmListener(
            ThemeShopV6DetailActivity activity,
            ThemeRecord theme,
            NewResInfo app) {
        this.activity = activity;
        this.theme = theme;
        this.app = app;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Buy and apply are hidden and the notice with a zeroed percent bar is shown before the
        // download starts, so the screen reads 0% before any progress arrives.
        activity.buyLayout.setVisibility(View.GONE);
        activity.applyButton.setVisibility(View.GONE);
        activity.noticeLayout
                .setVisibility(View.VISIBLE);
        activity.percentBarView.setPercent(0);
        activity.tipText.setText("0%");
        // The request type is a static setting on ThemeRequest, set here before the download call.
        ThemeRequest
                .setRequestType(ThemeRequest.requestTypeOne);
        // The locale picks the preview URL: Chinese locales use the primary URL and all others the
        // secondary one; the save path is built from the theme id and version.
        AppSoftDownloader.startFontOrThemeDownload(
                activity.context,
                theme.getThemeId(),
                app.downloadUrl,
                ShopUtils
                        .isChineseLocale() ? theme.getPrimaryUrl() : theme.getSecondaryUrl(),
                ThemeUtils.buildSavePath(theme.getThemeId(), theme.getVersion()), null);
    }
}

/*
 * Dialog button handler that starts a module download from the detail screen. It first switches
 * the activity to its install-progress state: it hides the download layout and the apply button,
 * shows the install layout, and resets the percent bar and text to zero. It then hands the
 * download to AppSoftDownloader.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.content.DialogInterface;
import android.view.View;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.model.NewResInfo;
import com.nd.hilauncherdev.shop.shop3.appsoft.AppSoftDownloader;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;
import com.nd.hilauncherdev.theme.model.ThemeInfo;

final class DetailDownloadDialogListener implements DialogInterface.OnClickListener {

    final ThemeShopV6ModuleDetailActivity activity;
    private final String packageName;
    private final NewResInfo downloadInfo;
    private final ThemeInfo themeInfo;

    DetailDownloadDialogListener(ThemeShopV6ModuleDetailActivity activity, String packageName,
            NewResInfo downloadInfo, ThemeInfo themeInfo) {
        this.activity = activity;
        this.packageName = packageName;
        this.downloadInfo = downloadInfo;
        this.themeInfo = themeInfo;
    }

    /** {@inheritDoc} */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.downloadLayout.setVisibility(View.GONE);
        activity.applyButton.setVisibility(View.GONE);
        activity.installLayout.setVisibility(View.VISIBLE);
        activity.percentBar.setPercent(0);
        activity.progressText.setText("0%");
        // The display name is the English name unless the locale is Chinese. The download is keyed
        // by ThemeUtils.buildThemeKey from the theme's id and version, and tagged with the
        // request's module type.
        AppSoftDownloader.startDownload(activity, packageName, downloadInfo.downloadUrl, (!ShopUtils.isZhLocale() ? themeInfo.getEnName() : themeInfo.getCnName()),
                ThemeUtils.buildThemeKey(themeInfo.getId(), themeInfo.getVersion()), activity.requestParams.moduleType);
    }
}

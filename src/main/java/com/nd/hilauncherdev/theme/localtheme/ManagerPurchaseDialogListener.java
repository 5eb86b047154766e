/*
 * On dialog confirmation, starts downloading a module from the module manager view. The download
 * URL comes from the NewResInfo, and the id and module key come from the ThemeInfo.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.DialogInterface;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.shop.model.NewResInfo;
import com.nd.hilauncherdev.shop.shop3.appsoft.AppSoftDownloader;
import com.nd.hilauncherdev.theme.model.ThemeInfo;

/**
 * 模块管理中点击下载按钮的弹出确认
 */
final class ManagerPurchaseDialogListener implements DialogInterface.OnClickListener {
    final LocalModuleManagerView managerView;
    private final ThemeInfo theme;
    private final NewResInfo module;
    private final String identification;
    ManagerPurchaseDialogListener(LocalModuleManagerView param0, ThemeInfo param1, NewResInfo param2, String param3) {
        managerView = param0;
        theme = param1;
        module = param2;
        identification = param3;
    }

    /**
     * The display name follows the app language: the Chinese name when AppContextHolder reports
     * Chinese, otherwise the English name. The identification string is passed through exactly as
     * the caller gave it.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
            // 进行下载
            AppSoftDownloader.startFontOrThemeDownload(managerView.context,
                    theme.getId(), module.downloadUrl,
                    AppContextHolder.isZhLanguage() ? theme.getName() : theme.getEnName(),
                            identification, theme.getModuleKey());
    }
}

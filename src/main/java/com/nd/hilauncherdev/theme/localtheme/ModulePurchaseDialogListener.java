/*
 * On confirming the module download dialog, switches LocalModuleDetailActivity from its loading
 * view to its content view and starts the download. The download uses the activity's moduleId and
 * moduleKey, the item's URL, a name chosen by app language, and the thumbnail path built from the
 * theme info.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.DialogInterface;
import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.shop.model.NewResInfo;
import com.nd.hilauncherdev.shop.shop3.appsoft.AppSoftDownloader;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;

/**
 * 模块下载的弹出框确定按钮监听
 */
final class ModulePurchaseDialogListener implements DialogInterface.OnClickListener {
    final LocalModuleDetailActivity activity;
    private final NewResInfo item;
    ModulePurchaseDialogListener(LocalModuleDetailActivity param0, NewResInfo param1) {
        activity = param0;
        item = param1;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.loadingView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
        AppSoftDownloader.startFontOrThemeDownload(activity.context,
                activity.moduleId, item.downloadUrl, AppContextHolder.isZhLanguage() ? activity.themeInfo.getName()
                        : activity.themeInfo.getEnName(), ThemeUtils.getThumbPath(activity.themeInfo.getId(), activity.themeInfo.getModuleKey()),
                activity.moduleKey);
    }
}

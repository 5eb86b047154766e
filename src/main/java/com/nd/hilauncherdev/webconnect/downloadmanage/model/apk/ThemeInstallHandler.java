/*
 * Handles finished theme downloads (DownloadFileType gives it to FILE_THEME and FILE_ICON).
 * Installing sends the saved file's path and the server theme id in a broadcast for the theme
 * code, and the other methods give the download manager its label, its icon and whether the file
 * can be installed.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.apk;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.LauncherConfig;
import com.nd.hilauncherdev.webconnect.downloadmanage.activity.DownloadManagerActivity;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

/**
 * 主题安装管理器: hands a downloaded theme file to the theme code (request.theme.apt.install)
 */
public final class ThemeInstallHandler implements DownloadActionHandler {

	public ThemeInstallHandler() {
	}

    @Override
	public void onInstallFinished(Context context, BaseDownloadInfo downloadInfo, String path) {
        Intent intent = new Intent("com.baidu.android.launcher.request.theme.apt.install");
        intent.putExtra("aptPath", path);
        intent.putExtra("serverThemeID", downloadInfo.getAdditionInfo().get("serThemeId"));
        context.sendBroadcast(intent);
    }

    @Override
    public String getInstallLabel(BaseDownloadInfo downloadInfo) {
        return LauncherConfig.getContext().getResources().getString(R.string.common_button_install);
    }

    @Override
    public String getIconPath(BaseDownloadInfo downloadInfo) {
        // The same for every theme download; the info is not read.
        return "drawable:downloadmanager_theme_icon";
    }

    @Override
    public boolean isInstallable(BaseDownloadInfo downloadInfo) {
        // A null info is not installable.
        return downloadInfo != null ? downloadInfo.canInstall() : false;
    }

    @Override
    public void install(Context context, DownloadManagerActivity activity, BaseDownloadInfo downloadInfo) {
        // The path joins the saved dir and the name with nothing between, so the dir must end with
        // a separator.
        onInstallFinished(context, downloadInfo, downloadInfo.getSavedDir() + downloadInfo.getSavedName());
    }
}

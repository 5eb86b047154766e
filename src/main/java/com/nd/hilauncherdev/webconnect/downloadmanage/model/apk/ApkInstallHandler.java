/*
 * Handles finished downloads of ordinary APK files. When a download completes, onInstallFinished
 * stores the archive's package name and version code in the download record. Unless the download
 * is marked silent, it then launches the system installer for valid archives that PluginLookup
 * does not find as a plugin. When the user taps install, install checks the saved file first; if
 * the package manager cannot parse it, a dialog hands the choice to RedownloadClickListener or
 * InstallApkClickListener.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.apk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.LauncherConfig;
import com.nd.hilauncherdev.dynamic.loader.PluginLookup;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ApkInstaller;
import com.nd.hilauncherdev.kitset.util.AssetInstaller;
import com.nd.hilauncherdev.kitset.util.ToastUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.activity.DownloadManagerActivity;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;

import java.io.File;
import java.util.HashMap;

/**
 * 普通apk安装管理器
 */
public final class ApkInstallHandler implements DownloadActionHandler {

	public ApkInstallHandler() {
	}

    @Override
	public void onInstallFinished(Context context, BaseDownloadInfo downloadInfo, String path) {
        // Stays null when there is no download info or reading it throws, and a null or empty name
        // later blocks the automatic install.
        String pname = null;
        try {
            if (downloadInfo != null) {
                // 添加PKGNAME与PKGVERCODE 名值对值到下载库中
                pname = downloadInfo.getPackageName(context);
                int pkgVerCode = downloadInfo.getVersionCode(context);

                if (!TextUtils.isEmpty(pname)) {
                    downloadInfo.putAdditionInfo("pkgName", pname);
                    // A non-positive version code is left out, but the record is still saved with
                    // the package name.
                    if (pkgVerCode > 0)
                        downloadInfo.putAdditionInfo("pkgVerCode", String
                                .valueOf(pkgVerCode));
                    // The record is persisted only when a package name was found.
                    DownloadManagerHelper.getInstance().updateDownloadInfo(downloadInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Downloads marked as silent installs never reach the installer here.
        if (downloadInfo == null || !downloadInfo.isSilentInstall()) {
            if (!TextUtils.isEmpty(pname) && AssetInstaller.isArchiveValid(context, path)) { // 是一个非外置插件的安装包
                // Archives that PluginLookup finds are not passed to the system installer.
                if (PluginLookup.findPlugin(path) == null) {
                    // 拉起安装
                    ApkInstaller.installApk(context, new File(path));
                    HashMap<String, String> extMap = downloadInfo.getAdditionInfo();
	                // Recorded only when the "stat" entry is exactly "true"; downloadInfo is
	                // non-null here because pname was read from it.
	                boolean isStat = extMap.containsKey("stat") && extMap.get("stat").equals("true");
                    if (isStat) {
	                    StatisticsUtil.record(context, 61000302, downloadInfo.getIdentification());
                    }
                }
            }
        }
    }

    @Override
    public String getInstallLabel(BaseDownloadInfo downloadInfo) {
        // Uses the launcher-wide context instead of the download, so the label is the same for
        // every item.
        return LauncherConfig.getContext().getResources().getString(R.string.common_button_install);
    }

    @Override
    public String getIconPath(BaseDownloadInfo downloadInfo) {
        return "drawable:downloadmanager_apk_icon";
    }

    @Override
    public boolean isInstallable(BaseDownloadInfo downloadInfo) {
        // A null download is reported as not installable.
        return downloadInfo != null ? downloadInfo.canInstall() : false;
    }

    @Override
    public void install(Context context, DownloadManagerActivity activity, BaseDownloadInfo downloadInfo) {
        // Plain concatenation, so the saved directory must already end with a path separator.
        final String filePath = downloadInfo.getSavedDir() + downloadInfo.getSavedName();
        final File apkFile = new File(filePath);
        if (apkFile.exists()) {
                // 尝试是否是有效的安装包，无效的安装包
                    try {
                        // Flags 0 only ask whether the archive can be read; a null result or an
                        // empty package name means it could not be parsed.
                        PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(filePath, 0);
                        if (pi == null || TextUtils.isEmpty(pi.packageName))
                            ViewFactory.createLabeledDialog(context,
                                    context.getString(R.string.download_error_apk_title), // 标题
                                    context.getString(R.string.download_error_apk_content), // 提示内容
                                    context.getString(R.string.common_button_redownload), // 重新下载
                                    context.getString(R.string.download_error_apk_btn_install), // 继续安装
                                    new RedownloadClickListener(this, context, activity, downloadInfo),
                                    new InstallApkClickListener(this, context, apkFile)).show();
                        else {
                            ApkInstaller.installApk(context, apkFile);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    	//安装
                        ApkInstaller.installApk(context, apkFile);
                    }
        } else {
            // A missing file only gets a toast, and nothing is downloaded again.
            ToastUtils.showShortToast(context, R.string.download_install_error);
        }
    }
}

/*
 * Keeps launcher-side records in step with package broadcasts. CHANGED refreshes hidden-app data.
 * A real removal, one that is not part of an update, clears hidden, newly-installed and upgrade
 * records and notifies listeners. ADDED queries the package's launcher apps once, then either
 * registers them as hidden and new (fresh install) or updates hidden info (update), and finally
 * refreshes upgrade records. Whatever the action, a widget-refresh broadcast is sent when the
 * package is a dynamic APK other than this app itself.
 */
package com.nd.hilauncherdev.datamodel.receiver;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.datamodel.IntentHandler;
import com.nd.hilauncherdev.drawer.cache.CallbackRegistry;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.drawer.prefs.InstalledAppPrefs;
import com.nd.hilauncherdev.drawer.widget.DynamicApkChecker;
import com.nd.hilauncherdev.drawer.widget.NewAddedWidgetTracker;
import com.nd.hilauncherdev.drawer.upgrade.AppUpgradeManager;
import com.nd.hilauncherdev.kitset.util.DownloadUtil;
import com.nd.hilauncherdev.kitset.util.LiveWallpaperUtils;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.theme.ThemeManager;

import java.util.List;

/**
 * 监听应用安装、卸载、更新的广播
 */
public final class PackageChangeReceiver implements IntentHandler {

    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        final String packageName = intent.getData().getSchemeSpecificPart();
        // EXTRA_REPLACING marks a removal or addition that is one half of an update; it defaults
        // to false when absent.
        final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        List apps;
        if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
            // 更新隐藏应用信息
            AppHideHelper.updateHiddenApps(context, packageName, AppDataFactory.queryLauncherAppsByPackage(context, packageName));
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // During an update, REMOVED is followed by ADDED, so records are kept here and
            // adjusted in the replacing path of the ADDED branch instead.
            if (!replacing) {
                if (DynamicApkChecker.getInstance().isDynamicApk(packageName)) {
                    // 移除此动态应用相关数据
                    NewAddedWidgetTracker.getInstance().setRemovePkg(packageName);
                }
                // 先移除隐藏应用信息
                AppHideHelper.removeHiddenApp(context, packageName);

                // 移除新安装应用配置
                InstalledAppPrefs.getInstance().removeNewInstalledPackage(packageName);

                // 从已更新列表中移除
                AppUpgradeManager.getInstance().removeAppRecords(context, packageName);

                // 通知更新已更新文件夹
                CallbackRegistry.getInstance().invoke("com.nd.android.pandahome2.upgrade_folder_update");

                if (LiveWallpaperUtils.LIVE_WALLPAPER_PACKAGE.equals(packageName)) {
                    // 进行刷新
                    DownloadUtil.refresh(LauncherConfig.getContext(),
                            ThemeManager.getInstance().getCurrentTheme().getWallpaperConfig().getId());
                }
            }
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // The query runs before the branch because both the fresh-install and the update paths
            // use the same list.
            apps = AppDataFactory.queryLauncherAppsByPackage(context, packageName);
            if (!replacing) {
                if (DynamicApkChecker.getInstance().isDynamicApk(packageName)) {
                    // 记录最新安装的widget应用
                    NewAddedWidgetTracker.getInstance().setInstalledPkg(packageName);
                }

                // The remove-then-add of hidden entries runs as one unit against any other caller
                // holding the same static lock, so the package's hidden entries are never seen
                // half rebuilt.
                synchronized (sLock) {
                    // 更新隐藏应用信息
                    AppHideHelper.removeHiddenApp(context, packageName);
                    AppHideHelper.addHiddenApps(context, apps);
                }

                // 加入新安装应用列表
                InstalledAppPrefs.getInstance().addNewInstalledApps(apps);
            } else {
                // 更新应用时进行相关处理
                AppHideHelper.updateHiddenApps(context, packageName, apps);
            }

            // 更新应用安装记录
            if (AppUpgradeManager.getInstance().updateAppRecords(context, packageName)) {
                // 有升级记录时进行通知
                CallbackRegistry.getInstance().invoke("com.nd.android.pandahome2.upgrade_folder_update");
            }
        }

        // The own-package check stops the launcher from broadcasting a widget refresh about its
        // own install, update or removal.
        if (!context.getPackageName().equals(packageName) && DynamicApkChecker.getInstance().isDynamicApk(packageName)) {
            context.sendBroadcast(new Intent("com.nd.android.pandahome2.refresh_widgets"));
        }
    }

    /**
     * Static, so one lock is shared by all instances; it guards only the hidden-app rebuild.
     */
    private static final Object sLock = new Object();
}

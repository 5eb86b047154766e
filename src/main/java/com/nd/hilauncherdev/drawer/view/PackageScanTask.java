/*
 * Builds a record for each newly seen app package, saves those records to the app cache, asks
 * UpdateManager to fetch updates and mark a refresh, then posts ScanResultRefreshTask to refresh
 * the drawer. The caller's two package sets decide which packages are skipped. scannedPackages is
 * also written to, so it carries state between scans. The work in run() can take time, and only
 * the final refresh goes back through the drawer's handler.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.pm.PackageInfo;

import com.nd.hilauncherdev.app.AppCacheManager;
import com.nd.hilauncherdev.drawer.upgrade.LocalAppInfo;
import com.nd.hilauncherdev.drawer.upgrade.UpdateManager;
import com.nd.hilauncherdev.kitset.apk.PackageResources;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class PackageScanTask implements Runnable {

    private final List launcherItems;
    /**
     * Read only: any package in this set is never scanned.
     */
    private final Set installedPackages;
    /**
     * Shared with the caller and filled in as packages are scanned, so a later scan given the same
     * set skips them.
     */
    private final Set scannedPackages;
    final DrawerMainView drawerView;

    PackageScanTask(DrawerMainView view, List list, Set installed, Set scanned) {
        drawerView = view;
        // AppDataFactory.queryAppItems gives null for an empty app table: nothing to scan.
        launcherItems = list == null ? new ArrayList() : list;
        installedPackages = installed;
        scannedPackages = scanned;
    }

    @Override
    public final void run() {
        List installAppInfos = new ArrayList();
        for (ShortcutInfo item : (List<ShortcutInfo>) launcherItems) {
            // Each item has its own try block, so a failure on one item, such as a null component
            // or title, is printed and the loop goes on to the next item.
            try {
                if (!installedPackages.contains(item.componentName.getPackageName()) && !scannedPackages.contains(item.componentName.getPackageName())) {
                    // The package is marked before its MD5 and info are read. Several items from
                    // the same package are therefore handled once, and a package whose lookup
                    // throws is not tried again. Example: items A/.Main, A/.Prefs and B/.Main with
                    // installed = {B} give one record, for A with class .Main.
                    scannedPackages.add(item.componentName.getPackageName());
                    String md5 = (new PackageResources(drawerView.getContext(), item.componentName.getPackageName(), false)).getMd5();
                    PackageInfo packageinfo = PackageResources.getPackageInfo(drawerView.getContext(), item.componentName.getPackageName());
                    // Packages with no PackageInfo are marked as scanned but produce no
                    // LocalAppInfo entry.
                    if (packageinfo != null)
                        installAppInfos.add(new LocalAppInfo(item.componentName.getClassName(), md5, item.componentName.getPackageName(), item.title.toString(), packageinfo.versionCode, packageinfo.versionName));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // The list is saved even when empty.
        AppCacheManager.getInstance().saveInstalledApps(drawerView.getContext(), installAppInfos);
        UpdateManager.getInstance();
        UpdateManager.fetchUpdateList();
        UpdateManager.getInstance().markNeedRefresh();
        // Posted last, so the drawer rebuilds only after the cache and update state have been
        // written.
        drawerView.handler.post(new ScanResultRefreshTask(this));
    }
}

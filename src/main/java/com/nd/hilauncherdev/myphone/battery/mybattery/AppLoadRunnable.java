/*
 * Builds the app list for the lock screen from the package manager. It first replaces itemMap with
 * the stored lock states, then rebuilds items and selectedItems from scratch. An entry is marked
 * selected when itemMap holds its package, and marked system when either system flag is set. When
 * the loop ends, it sends message 0 to the activity's handler and then calls markFinished.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.nd.hilauncherdev.datamodel.BitmapCache;
import com.nd.hilauncherdev.kitset.util.InstallStateStore;
import com.nd.hilauncherdev.launcher.support.IconCache;

import java.util.List;

final class AppLoadRunnable implements Runnable {
    final CleanLockActivity activity;

    AppLoadRunnable(CleanLockActivity cleanlockactivity) {
        this.activity = cleanlockactivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        List pis = this.activity.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        // itemMap is replaced outright by the stored states, so any keys it held before are gone.
        this.activity.itemMap = InstallStateStore.getInstance(this.activity.context).loadInstallStates();
        this.activity.items.clear();
        this.activity.selectedItems.clear();
        for (Object obj : pis) {
            PackageInfo pi = (PackageInfo) obj;
            if (pi != null) {
                try {
                    if (pi.packageName != null) {
                        // The activity's own package is left out of the list.
                        if (!pi.packageName.equals(this.activity.getPackageName())) {
                            AppEntry app = new AppEntry(this.activity);
                            // An OutOfMemoryError while loading the icon is caught. The entry is
                            // still added, using the default icon set below.
                            try {
                                app.icon = pi.applicationInfo.loadIcon(this.activity.context.getPackageManager());
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            }
                            if (app.icon == null) {
                                Resources res = this.activity.getResources();
                                BitmapCache.getInstance();
                                this.activity.context.getResources();
                                Bitmap bitmap = IconCache.getInstance().getDefaultIcon();
                                app.icon = new BitmapDrawable(res, bitmap);
                            }
                            app.label = pi.applicationInfo.loadLabel(this.activity.context.getPackageManager()).toString();
                            // Selection comes only from the stored states just loaded, so
                            // selectedItems ends up holding exactly the listed packages found in
                            // itemMap.
                            if (this.activity.itemMap.containsKey(pi.packageName)) {
                                app.selected = true;
                                this.activity.selectedItems.add(pi.packageName);
                            }
                            // Either flag marks the entry as system.
                            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                                app.system = true;
                            } else if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                                app.system = true;
                            }
                            app.packageName = pi.packageName;
                            this.activity.items.add(app);
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        pis.clear();
        // Message 0 makes CleanLockHandler sort the entries and put them on the list view.
        this.activity.handler.sendEmptyMessage(0);
        CleanLockActivity.markFinished(this.activity);
    }
}

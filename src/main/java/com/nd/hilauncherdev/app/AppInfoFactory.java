/*
 * Builds ShortcutInfo items for the launcher activities of one package. queryLauncherAppsByPackage
 * asks the PackageManager for every MAIN/LAUNCHER activity and keeps those in the given package.
 * It passes each match to buildAppInfo, which fills the update time and system flag from the
 * ApplicationInfo. It then sets the default icon and the activity label on the result.
 */
package com.nd.hilauncherdev.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppInfoFactory {

    /**
     * Returns an empty list, never null, when nothing matches. packageName must not be null,
     * because equals is called on it.
     */
    public static List queryLauncherAppsByPackage(final Context context,
            String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        final List<ResolveInfo> apps = packageManager.queryIntentActivities(
                intent, 0);
        List launcherApps = new ArrayList();
        if (apps != null) {
            final int count = apps.size();
            for (int i = 0; i < count; i++) {
                final ResolveInfo resolveInfo = apps.get(i);
                if (packageName.equals(resolveInfo.activityInfo.packageName)) {
                    final ShortcutInfo item = buildAppInfo(resolveInfo);
                    context.getResources();
                    // No real icon is loaded here: every item gets the default app icon, with
                    // usingFallbackIcon set to true.
                    item.icon = DrawableUtils.getDefaultAppIcon();
                    item.usingFallbackIcon = true;
                    item.title = resolveInfo.loadLabel(packageManager);
                    launcherApps.add(item);
                }
            }
        }
        return launcherApps;
    }

    /**
     * Sets updateTime from the APK file's time when sourceDir is not empty, and isSystem 1 for
     * system apps. Any exception is logged and the partly filled object is still returned.
     */
    protected static ShortcutInfo buildAppInfo(ResolveInfo resolveInfo) {
        final ShortcutInfo app = new ShortcutInfo(resolveInfo);
        long lastModify;
        final String apkPath = resolveInfo.activityInfo.applicationInfo.sourceDir;
        try {
            if (!StringUtils.isEmpty((CharSequence) apkPath)) {
                // File.lastModified returns 0 for a missing or unreadable file, so updateTime can
                // end up 0 without any exception being thrown.
                lastModify = new File(apkPath).lastModified();
                app.updateTime = lastModify;
            }

            // Only the FLAG_SYSTEM bit is tested. For other apps, isSystem keeps whatever value
            // the ShortcutInfo constructor gave it.
            if ((resolveInfo.activityInfo.applicationInfo.flags
                    & ApplicationInfo.FLAG_SYSTEM) != 0) {
                app.isSystem = 1;
            }
        } catch (Exception e) {
            Log.e("BaseAppDataFactory", String.valueOf(apkPath) + " can't open!");
        }
        return app;
    }
}

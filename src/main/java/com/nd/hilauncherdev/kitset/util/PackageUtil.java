/*
 * Static helpers over PackageManager and the system settings screens. They query and resolve
 * launcher activities, read icons and labels, build launch intents, open an app's details or
 * uninstall screen, check installation and version, and list non-system apps. Several public
 * methods are aliases that only forward to another helper.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.nd.android.pandahome2.R;

import java.util.ArrayList;

import com.nd.hilauncherdev.myphone.battery.mybattery.model.PackageItem;
import java.util.Iterator;
import java.util.List;

/**
 * 包管理工具
 */
public final class PackageUtil {

    /**
     * 资源文件里的value值和另一个值比较，是否大于
     */
    public static boolean isResourceValueGreater(Context context, String valueName, int anotherInt) {
        boolean isGreater = false;
        final Resources resources = context.getResources();
        int value = 0;
        // The named string resource is looked up in this app's package. A missing name (id 0)
        // gives false, and a value that is not an integer makes parseInt throw
        // NumberFormatException. For a resource of "5", anotherInt 3 gives true and 5 gives false.
        final int id = resources.getIdentifier(valueName, "string", context.getPackageName());
        if (id != 0) {
            value = Integer.parseInt(resources.getString(id));
            if (value > anotherInt) {
                isGreater = true;
            }
        }
        return isGreater;
    }

    /**
     * 返回所有的程序
     */
    public static List getLauncherActivities(PackageManager pm) {
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // A null result becomes an empty list, so callers can iterate without a null check.
        List apps = pm.queryIntentActivities(launcherIntent, 0);
        if (apps == null)
            apps = new ArrayList();
        return apps;
    }

    /**
     * 默认activity能否处理该intent
     */
    public static ResolveInfo resolveActivityInfo(Intent intent, PackageManager pm) {
        // A null intent yields null without reaching PackageManager.
        if (intent == null)
            return null;
        return pm.resolveActivity(intent, 0);
    }

    /**
     * 获取指定名称程序icon
     */
    public static Drawable getActivityIcon(Intent intent, Context context) {
        Drawable drawable = null;
        if (intent != null) {
            PackageManager packageManager = context.getPackageManager();
            ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
            if (resolveInfo != null) {
                // The loaded icon is passed through DrawableConverter.wrapDrawable before it is
                // returned; null comes back when the intent is null or resolves to nothing.
                drawable = resolveInfo.loadIcon(packageManager);
                drawable = DrawableConverter.wrapDrawable(drawable, context);
            }
        }
        return drawable;
    }

    /**
     * 获取程序窗口名称
     */
    public static String getActivityLabel(Intent intent, PackageManager packageManager) {
        String label = null;
        // Null is returned for a null intent or when no activity resolves it.
        if (intent == null)
            return null;
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
        if (resolveInfo == null)
            return null;
        label = resolveInfo.loadLabel(packageManager).toString();
        if (label == null)
            label = resolveInfo.activityInfo.name;
        return label;
    }

    // 打开 app 详情页
    public static void openAppDetails(Context context, String pkg) {
        Intent intent = new Intent();
        // From API level 9 the details screen opens through the public settings action with a
        // package: URI; older systems get the settings app's details activity by class name, with
        // the package in two extras.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", pkg, null));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        } else {
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", pkg);
            intent.putExtra("pkg", pkg);
        }
        try {
            // A failure to start the screen is only logged.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 卸载应用
    public static void uninstallApp(Context context, String pkg) {
        if (context == null || StringUtils.isEmpty(pkg)) {
            return;
        }
        try {
            Uri uri = Uri.fromParts("package", pkg, null);
            Intent it = new Intent(Intent.ACTION_DELETE, uri);
            // NEW_TASK lets the uninstall screen start from a non-activity context.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
            // If the uninstall screen cannot start, the user is told with a short toast.
            Toast.makeText(context, R.string.uninstallapp_no_this_appinfo, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断应用是否安装
     */
    public static boolean isPackageInstalled(Context context, String pkg) {
        boolean result = false;
        if (StringUtils.isEmpty(pkg))
            return false;
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which leaves result false; an empty name returns false before the lookup.
            pm.getPackageInfo(pkg, 0);
            result = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }

    /**
     * 判断应用的versionCode是否是指定值
     */
    public static boolean isPackageVersionMatch(Context context, String pkgName, int validVersion) {
        boolean result = false;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
            // True only when the package exists, its name matches ignoring case, and its
            // versionCode equals validVersion exactly.
            if (pkgName.equalsIgnoreCase(packageInfo.packageName)) {
                if (validVersion == packageInfo.versionCode) {
                    result = true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }

    /**
     * 通过包名启动程序
     */
    public static boolean launchAppByPackage(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        boolean result = false;
        try {
            Intent intentEntry = new Intent(Intent.ACTION_MAIN, null);
            intentEntry.addCategory(Intent.CATEGORY_LAUNCHER);
            // Every launcher activity is listed, and the first one belonging to pkg is started
            // with its explicit component; any exception inside the try block gives false.
            List apps = pm.queryIntentActivities(intentEntry, 0);
            for (Object object : apps) {
                ResolveInfo info = (ResolveInfo) object;
                if (pkg.equals(info.activityInfo.applicationInfo.packageName)) {
                    intentEntry.setComponent(new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name));
                    ActivityLauncher.startActivity(context, intentEntry);
                    result = true;
                    break;
                } else {
                    continue;
                }
            }
        } catch (Exception e) {
        }
        return result;

    }

    /**
     * 获取已安装程序的Intent
     */
    public static Intent getLaunchIntentForPackage(Context context, String packageName) {
        Intent intent = null;

        // An empty name returns null before PackageManager is used.
        if (StringUtils.isAnyEmpty(new String[]{packageName})) {
            return intent;
        }

        final PackageManager pm = context.getPackageManager();
        try {
            intent = new Intent(Intent.ACTION_MAIN, null);

            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            // 表明它是一个独立的任务
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // Setting the package narrows the query to that app. The loop still checks the package
            // name and takes the first match, and null is returned when nothing matches or an
            // exception occurs.
            intent.setPackage(packageName);
            List apps = pm.queryIntentActivities(intent, 0);
            ResolveInfo info;
            for (Iterator iterator = apps.iterator(); iterator.hasNext(); ) {
                info = (ResolveInfo) iterator.next();
                if (packageName.equals(info.activityInfo.applicationInfo.packageName)) {
                    intent.setComponent(new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name));
                    return intent;
                }
            }
        } catch (Exception e) {
            intent = null;
        }
        return null;
    }

    /**
     * 已安装程序的Intent
     */
    public static Intent getLaunchIntent(ComponentName cn) {
        Intent intent = new Intent(Intent.ACTION_MAIN);

        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // The component is used as given, with no check that it exists or is installed.
        intent.setComponent(cn);

        // 表明它是一个独立的任务
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        return intent;
    }

    /**
     * Same null rules as getLaunchIntentForPackage.
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        return getLaunchIntentForPackage(context, packageName);
    }

    /**
     * isAppInstalled, isInstalled and isUninstalled all return isPackageInstalled's result
     * unchanged.
     */
    public static boolean isAppInstalled(Context context, String pkg) {
        return isPackageInstalled(context, pkg);
    }

    public static boolean isInstalled(Context context, String pkg) {
        return isPackageInstalled(context, pkg);
    }

    /** True while the app is still on the phone: a folder matches only those against the chooser's ticked apps. */
    public static boolean isUninstalled(Context context, String pkg) {
        return isPackageInstalled(context, pkg);
    }

    /**
     * Same as getLauncherActivities, so the result is never null.
     */
    public static List queryLauncherActivities(PackageManager pm) {
        return getLauncherActivities(pm);
    }

    public static ResolveInfo resolveActivity(Intent intent, PackageManager pm) {
        return resolveActivityInfo(intent, pm);
    }

    public static void showAppDetails(Context context, String pkg) {
        openAppDetails(context, pkg);
    }

    public static void uninstall(Context context, String pkg) {
        uninstallApp(context, pkg);
    }

    /** The installed applications that are not part of the system, with their labels. */
    public static ArrayList<PackageItem> getInstalledApps(Context context) {
        PackageManager pm = context.getPackageManager();
        ArrayList<PackageItem> list = new ArrayList<PackageItem>();
        for (android.content.pm.ApplicationInfo info : pm.getInstalledApplications(0)) {
            // Apps with the FLAG_SYSTEM bit are skipped; updated system apps keep that bit, so
            // they are skipped too.
            if ((info.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            // Items are added in the order PackageManager returns them, and only the package name
            // and label are filled.
            PackageItem item = new PackageItem();
            item.packageName = info.packageName;
            item.label = String.valueOf(pm.getApplicationLabel(info));
            list.add(item);
        }
        return list;
    }
}

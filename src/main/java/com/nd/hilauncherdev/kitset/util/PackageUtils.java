/*
 * Static helpers around PackageManager and activity intents. They build launcher intents for a
 * component or package, resolve an intent's icon and label, check whether a package is installed
 * (optionally at a given version code), and open the system app-details or uninstall screens. The
 * methods share no state; each takes the Context or PackageManager it needs. Most lookup failures
 * become null, false or an empty list rather than exceptions.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import java.util.List;

/**
 * 应用工具类
 */
public final class PackageUtils {

    public static Intent createLauncherIntent(ComponentName component) {
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.setComponent(component);
        // NEW_TASK allows starting from a non-activity context; RESET_TASK_IF_NEEDED asks the
        // system to treat the launch like one from the home screen for an existing task.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return launchIntent;
    }

    public static ResolveInfo resolveActivityInfo(Intent intent, PackageManager pm) {
        // Flags 0 means the result is not limited to MATCH_DEFAULT_ONLY activities.
        return intent == null ? null : pm.resolveActivity(intent, 0);
    }

    public static Drawable getAppIcon(Intent appIntent, Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        // Unlike resolveActivityInfo, there is no null-intent check before resolving.
        ResolveInfo resolveInfo = pm.resolveActivity(appIntent, 0);
        // The raw icon is passed through DrawUtils.toWrappedDrawable; an intent that resolves to
        // nothing gives null.
        return resolveInfo == null ? null : DrawUtils.toWrappedDrawable(resolveInfo.loadIcon(pm), ctx);
    }

    public static List queryLauncherActivities(PackageManager pm) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List resolveInfoList = pm.queryIntentActivities(intent, 0);
        // Callers always get a list, empty if the query returned null.
        return resolveInfoList == null ? new ArrayList() : resolveInfoList;
    }

    public static void openAppDetails(Context context, String packageName) {
        Intent intent = new Intent();

        // From Gingerbread on, the APPLICATION_DETAILS_SETTINGS action with a package: URI is
        // used. Earlier releases target the Settings InstalledAppDetails activity directly and
        // pass the package under two extra names.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", packageName, null));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        } else {
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
            intent.putExtra("pkg", packageName);
        }

        // A missing settings screen is only logged.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getAppLabel(Intent intent, PackageManager pm) {
        if (intent == null) {
            return null;
        }
        // A null intent and an intent that resolves to nothing both give null.
        ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
        if (resolveInfo == null) {
            return null;
        }
        String s = resolveInfo.loadLabel(pm).toString();
        if (s == null) {
            s = resolveInfo.activityInfo.name;
        }
        return s;
    }

    public static boolean isResourceVersionNewer(Context context, String resourceKey, int version) {
        Resources resources = context.getResources();
        // The resource is looked up by name as a string in this app's package; 0 means there is no
        // such resource, which gives false.
        int resourceId = resources.getIdentifier(resourceKey, "string", context.getPackageName());
        if (resourceId != 0) {
            String externalVersionString = resources.getString(resourceId);
            // Example: resource value "5" with version 3 gives true, and equal values give false.
            // A value that is not an integer throws NumberFormatException to the caller.
            if (Integer.parseInt(externalVersionString) > version) {
                return true;
            }
        }
        return false;
    }

    /**
     * 系统卸载程序
     */
    public static void uninstallApp(Context context, String packageStr) {
        // A null context or an empty package name does nothing.
        if (null != context && !StringUtils.isEmpty(packageStr)) {
            try {
                Uri uri = Uri.fromParts("package", packageStr, null);
                // ACTION_DELETE with a package: URI opens the system uninstall prompt; NEW_TASK
                // allows a non-activity context.
                Intent intent = new Intent(Intent.ACTION_DELETE, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
                // If starting the prompt fails, the error is logged and a short toast shows
                // uninstallapp_no_this_appinfo.
                Toast.makeText(context, R.string.uninstallapp_no_this_appinfo, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 判断应用包名和版本是否一致
     */
    public static boolean isPackageVersionInstalled(Context context,
                                                    String packageName, int versionCode) {
        boolean installedflag = false;
        PackageManager pm = context.getPackageManager();
        try {
            // 判断应用是否存在
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            // The name check is case-insensitive and the version code must match exactly; a
            // package that is not installed throws NameNotFoundException and gives false.
            if (packageName.equalsIgnoreCase(packageInfo.packageName)) {
                // 判断版本号
                if (versionCode == packageInfo.versionCode) {
                    installedflag = true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return installedflag;
    }


    /**
     * 判断应用包名
     */
    public static boolean isPackageInstalled(Context context,
                                             String packageName) {
        boolean installedflag = false;
        // An empty name returns false without a query; otherwise only existence matters, not
        // version.
        if (!StringUtils.isEmpty(packageName)) {
            PackageManager pm = context.getPackageManager();
            try {
                // 判断应用是否存在
                pm.getPackageInfo(packageName, 0);
                installedflag = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return installedflag;
    }

    /**
     * @param context
     * @param pkg
     * @return 启动指定包名的程序的主界面
     */
    public static boolean launchPackageMainActivity(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        try {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Every launcher activity on the device is listed and filtered here, unlike
            // createLaunchIntent, which narrows the query with setPackage.
            List<ResolveInfo> rslist = pm.queryIntentActivities(mainIntent, 0);
            for (ResolveInfo ri : rslist) {
                ActivityInfo ai = ri.activityInfo;
                // The first launcher activity of the package wins, and true is returned right
                // after startActivitySafely is called.
                if (pkg.equals(ai.applicationInfo.packageName)) {
                    mainIntent.setComponent(new ComponentName(ai.applicationInfo.packageName, ai.name));
                    ActivityLauncher.startActivitySafely(context, mainIntent);
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // Any exception, including a null pkg reaching the equals call, yields false.
            return false;
        }
    }

    public static Intent createLaunchIntent(Context context, String pkg) {
        // A null or empty pkg returns null before any query.
        if (StringUtils.isAllEmpty(new String[]{pkg})) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        try {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // setPackage limits the query to that package's launcher activities, and the flags set
            // above stay on the returned intent.
            mainIntent.setPackage(pkg);
            List<ResolveInfo> rslist = pm.queryIntentActivities(mainIntent, 0);
            for (ResolveInfo ri : rslist) {
                ActivityInfo ai = ri.activityInfo;
                if (pkg.equals(ai.applicationInfo.packageName)) {
                    // The component is set on the same intent, so the result carries package,
                    // component and flags together.
                    mainIntent.setComponent(new ComponentName(ai.applicationInfo.packageName, ai.name));
                    return mainIntent;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Gives the same result as isPackageInstalled.
     */
    public static boolean isInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }
}

/*
 * Builds the list of running apps shown for cleaning. It filters the system's running processes,
 * reads their memory usage and turns each into a RunningAppItem with label, icon, process name,
 * memory and importance. listRunningApps also stores the pids it measured, which getPids returns
 * afterwards; before the first call getPids returns null. parseFloatOrZero is a standalone helper
 * for turning text into floats.
 */
package com.nd.hilauncherdev.myphone.mycleaner.process;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Debug;

import com.nd.hilauncherdev.datamodel.IconProvider;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RunningAppLister {
    private Context context;
    private ActivityManager activityManager;
    private PackageManager packageManager;
    private int[] pids;

    public RunningAppLister(Context context) {
        this.context = context;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        packageManager = context.getPackageManager();
    }

    public final List listRunningApps() {
        List ret = new ArrayList();
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoes = activityManager.getRunningAppProcesses();
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoes2 = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        Map pidMap = new HashMap();
        Map pkgMap = new HashMap();

        ApplicationInfo applicationInfo = null;

        int importance;
        boolean isSys;
        for (ActivityManager.RunningAppProcessInfo processInfo : appProcessInfoes) {
            try {
                // 不清理自身和smart home
                if (!context.getApplicationContext().getPackageName().equals(processInfo.pkgList[0])
                        && !"com.nd.android.smarthome".equals(processInfo.pkgList[0])) {
                    applicationInfo = packageManager.getApplicationInfo(processInfo.pkgList[0], 0);
                    isSys = (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
                            || (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                    importance = processInfo.importance;
                    // System or updated-system apps are kept only at importance 200 or higher, so
                    // foreground-level system processes such as importance 100 are left out; user
                    // apps are kept at any importance.
                    if (importance < 200 && isSys) {
                        continue;
                    }

                    // Keyed by pid and by package; when one package has several processes, pkgMap
                    // keeps the last importance seen.
                    pidMap.put(processInfo.pid, processInfo.pkgList[0]);
                    pkgMap.put(processInfo.pkgList[0], importance);
                    appProcessInfoes2.add(processInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int idx = 0;
        pids = new int[pidMap.size()];
        Object[] pidKeys = pidMap.keySet().toArray();
        for (int i = 0; i < pidKeys.length; i++) {
            pids[i] = Integer.parseInt(pidKeys[i].toString());
        }
        Map memMap = new HashMap();
        // getProcessMemoryInfo returns entries in the same order as pids, so idx maps back to a
        // package through pidMap. Because memMap is keyed by package, a package with several
        // processes keeps only the last one's PSS. Example: a totalPss of 2048 KB becomes 2097152
        // bytes.
        Debug.MemoryInfo[] memoryInfoes = activityManager.getProcessMemoryInfo(pids);
        while (idx < memoryInfoes.length) {
            Long total = memoryInfoes[idx].getTotalPss() * 1024L;
            memMap.put(pidMap.get(pids[idx]), total);
            idx++;
        }

        // 生成应用信息列表(名称、图标、进程名称)
        List processed = new ArrayList();
        for (ActivityManager.RunningAppProcessInfo appeAppProcessInfo : appProcessInfoes2) {
            Drawable icon = null;
            CharSequence name = null;
            String packagename = null;
            String processName = null;
            try {
                packagename = appeAppProcessInfo.pkgList[0];
                processName = appeAppProcessInfo.processName;
                applicationInfo = packageManager.getApplicationInfo(packagename, 0);
                icon = applicationInfo.loadIcon(packageManager);
                name = applicationInfo.loadLabel(packageManager);
                // Icons are redrawn through BitmapUtils.createIconBitmap, or replaced by the
                // IconProvider default when loadIcon returns null.
                icon = icon == null ? new BitmapDrawable(this.context.getResources(), IconProvider.getInstance().getDefaultIcon()) : new BitmapDrawable(this.context.getResources(), BitmapUtils.createIconBitmap(icon, this.context));
                if (name == null) name = "";
                RunningAppItem info = new RunningAppItem();
                info.icon = icon;
                info.label = name.toString();
                info.packageName = packagename;
                info.processName = processName;
                info.memory = memMap.get(packagename) == null ? 0L : ((Long) memMap.get(packagename)).longValue();
                // Memory defaults to 0 bytes and importance to 400 when the package has no entry.
                info.importance = pkgMap.get(packagename) == null ? 400 : ((Integer) pkgMap.get(packagename)).intValue();

                // 去重(相同应用名称只显示一条)
                if (!processed.contains(info.label)) {
                    ret.add(info);
                    processed.add(info.label);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Clears only temporaries; ret is a separate list and is unaffected.
        appProcessInfoes.clear();
        memMap.clear();
        appProcessInfoes2.clear();
        pidMap.clear();
        processed.clear();
        return ret;
    }

    /**
     * Returns 0 for null or unparsable text; for example "50.0" gives 50.0 and "abc" gives 0.
     */
    public static float parseFloatOrZero(String text) {
        float value = 0.0F;

        try {
            value = Float.valueOf(text).floatValue();
        } catch (Exception ignored) {
        }

        return value;
    }

    public final int[] getPids() {
        return pids;
    }
}

/*
 * Estimates the memory held by running apps that are not whitelisted, and opens the cleaner
 * screen. execute scans the installed apps and returns their count times 50. A value stored with
 * setLastRun is read by getTitle, which appends it to the title and caches it. isAvailable reads
 * only that cache, so it reflects a stored result only after getTitle has run.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.actions;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.WhiteListManager;
import com.nd.hilauncherdev.myphone.battery.mybattery.model.PackageItem;

import java.util.ArrayList;
import java.util.Map;

public final class CleanerAction extends BaseAction {
    public static boolean started = false;
    private long cachedSize = 0;
    private Context context;

    public CleanerAction(Context context) {
        this.context = context;
    }

    public final String getTitle() {
        // Caches lastRun for isAvailable. For example, a lastRun of 150 gives the cleaner title
        // followed by (150) and makes isAvailable return false.
        this.cachedSize = getLastRun();
        return this.cachedSize > 0 ? String.valueOf(this.context.getString(R.string.battery_action_cleaner)) + "(" + getLastRun() + ")" : this.context.getString(R.string.battery_action_cleaner);
    }

    public final long execute() {
        started = true;
        ArrayList<PackageItem> list = PackageUtil.getInstalledApps(this.context);
        long totalMem = 0;
        Map<String, Boolean> whiteList = WhiteListManager.getInstance(this.context).getWhiteList();
        // A package counts when the whitelist is null, does not contain it or maps it to false,
        // and DeviceUtils reports it running; three such apps give 150.
        for (PackageItem packageItem : list) {
            // every package that is not whitelisted and passes the check counts 50
            if ((whiteList == null || !whiteList.containsKey(packageItem.packageName) || !whiteList.get(packageItem.packageName).booleanValue()) && DeviceUtils.isAppRunning(this.context, packageItem.packageName)) {
                totalMem += 50;
            }
        }
        started = true;
        return totalMem;
    }

    public final void perform() {
        super.perform();
        Intent intent2 = new Intent();
        // The activity is named by a class-name string, so renaming that class breaks this launch
        // without any compile error; the two extras go to that activity as is.
        intent2.setClassName(this.context, "com.nd.hilauncherdev.myphone.mycleaner.MyCleanerActivity");
        intent2.putExtra("target_activity", "MyCleanerNotifyActivity");
        intent2.putExtra("MyCleanerNotifyActivity_HideApp", true);
        ActivityLauncher.startActivitySafely(this.context, intent2);
    }

    public final boolean isAvailable() {
        // Before any getTitle call cachedSize is 0, so this returns true; it turns false once
        // getTitle has cached a positive lastRun.
        return this.cachedSize < 1;
    }
}

/*
 * Estimates cleanable notification apps and opens the cleaner screen. estimateSavings walks
 * LauncherHelper's notification records and adds 50 for each package that RootUtils finds
 * installed, skipping those whose stored install state is true. getTitle caches getSavedPower,
 * which only setSavedPower changes, in junkCount, and isAvailable reads that cache. isAvailable
 * therefore reflects the saved power only after getTitle has run.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.tasks;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.InstallStateStore;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.RootUtils;
import com.nd.hilauncherdev.myphone.battery.mybattery.model.AppInfo;

import java.util.ArrayList;
import java.util.Map;

public final class CleanerTask extends OptimizeTask {
    public static boolean optimized = false;
    private Context context;
    private long junkCount = 0;

    public CleanerTask(Context context) {
        this.context = context;
    }

    @Override
    public long estimateSavings() {
        long savedPower = 0;
        optimized = true;
        ArrayList<AppInfo> records = LauncherHelper.getNotificationRecords(context);
        Map<String, Boolean> installStates = InstallStateStore.getInstance(context).loadInstallStates();
        for (AppInfo item : records) {
            // Calling containsKey first keeps get from returning null for packages missing from
            // the map, which unboxing to boolean would reject; absent packages are counted.
            if (installStates.containsKey(item.packageName) && installStates.get(item.packageName)) {
                continue;
            }

            // each matching app adds a fixed estimate
            if (RootUtils.isAppInstalled(context, item.packageName)) {
                // Three records that pass both checks give 3 * 50 = 150.
                savedPower += 50;
            }
        }
        optimized = true;
        return savedPower;
    }


    @Override
    public String getTitle() {
        junkCount = getSavedPower();
        if (junkCount > 0) {
            return context.getString(2131429644) + "(" + getSavedPower() + ")";
        } else {
            return context.getString(2131429644);
        }

    }


    @Override
    public void apply() {
        super.apply();
        Intent i = new Intent();
        // Targets the cleaner activity by class name; the extras tell it which screen to show and
        // to hide apps, so their keys must match what that activity reads.
        i.setClassName(context, "com.nd.hilauncherdev.myphone.mycleaner.MyCleanerActivity");
        i.putExtra("target_activity", "MyCleanerNotifyActivity");
        i.putExtra("MyCleanerNotifyActivity_HideApp", true);
        ActivityLauncher.startActivity(context, i);
    }

    @Override
    public boolean isAvailable() {
        // junkCount starts at 0, so this returns true before getTitle has run.
        if (junkCount < 1) {
            return true;
        } else {
            return false;
        }
    }
}

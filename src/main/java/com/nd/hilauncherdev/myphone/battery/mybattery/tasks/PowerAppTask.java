/*
 * Closes the apps in PowerSaveManager's ignoredApps list and opens the power app screen.
 * estimateSavings returns whatever killApps returns, and a null or empty list returns 0 without
 * setting optimized. getTitle caches getSavedPower in appCount and isAvailable reads it, so the
 * same call order matters here as in CleanerTask.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.tasks;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.RootUtils;
import com.nd.hilauncherdev.menu.root.RootUtil;
import com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryPowerAppActivity;
import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.PowerSaveManager;

import java.util.List;

public final class PowerAppTask extends OptimizeTask {
    public static boolean optimized = false;
    private Context context;
    private long appCount = 0;
    private PowerSaveManager manager;

    public PowerAppTask(Context context) {
        this.context = context;
        // Fetches the shared PowerSaveManager once; estimateSavings reads its ignoredApps on each
        // call, so changes made to the list later are seen.
        manager = PowerSaveManager.getInstance();
    }

    @Override
    public long estimateSavings() {
        long savedPower = 0;
        List apps = manager.ignoredApps;
        if (apps != null && apps.size() > 0) {
            // Root mode needs both checks: if either reports false, killApps runs without root.
            boolean isRoot = RootUtils.isRooted() && RootUtil.isRootAvailable();
            savedPower = manager.killApps(context, apps, null, isRoot);
            optimized = true;
        }
        return savedPower;
    }

    @Override
    public String getTitle() {
        appCount = getSavedPower();
        if (appCount > 0) {
            return context.getString(2131427845)+"("+getSavedPower()+")";
        } else {
            return context.getString(2131427845);
        }

    }

    @Override
    public void apply() {
        super.apply();
        Intent intent = new Intent();
        intent.setClass(context, MyBatteryPowerAppActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean isAvailable() {
        if (appCount < 1) {
            return true;
        } else {
            return false;
        }
    }
}

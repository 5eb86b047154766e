/*
 * Power setting task: estimateSavings turns the setting off through BatteryControl, sets the
 * static optimized flag and reports 0, and isAvailable is true while BatteryControl reports that
 * setting off.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.tasks;

import android.content.Context;

import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

public final class PowerSettingTask extends OptimizeTask {
    public static boolean optimized = false;
    private Context context;

    public PowerSettingTask(Context context) {
        this.context = context;
    }

    @Override
    public long estimateSavings() {

        BatteryControl.setPowerSettingEnabled(context, false);
        optimized = true;
        return 0;
    }

    @Override
    public String getTitle() {
        return context.getString(2131429647);
    }

    @Override
    public boolean isAvailable() {
        return !BatteryControl.isPowerSettingEnabled(context);
    }
}

/*
 * Setting task: estimateSavings turns the setting off through BatteryControl, sets the static
 * optimized flag and reports 0, while isAvailable reads the state from SystemToggler instead and
 * is true while that setting is off.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.tasks;

import android.content.Context;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

public final class SystemSettingTask extends OptimizeTask {
    public static boolean optimized = false;
    private Context context;

    public SystemSettingTask(Context context) {
        this.context = context;
    }

    @Override
    public long estimateSavings() {
        BatteryControl.setSettingEnabled(context, false);
        optimized = true;
        return 0;
    }

    @Override
    public String getTitle() {
        return context.getString(2131429648);
    }

    @Override
    public boolean isAvailable() {
        boolean value = !SystemToggler.isSettingEnabled(context);
        return  value;
    }
}

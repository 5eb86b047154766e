/*
 * Brightness task: estimateSavings itself writes brightness 31 through SystemToggles, sets the
 * class's static optimized flag and reports 0, while isAvailable is true whenever the current
 * brightness reads 79 or lower.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.tasks;

import android.content.Context;

import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

public final class BatteryLevelTask extends OptimizeTask {
    /**
     * Static, so every instance shares one flag, and nothing in this class sets it back to false.
     */
    public static boolean optimized = false;
    private Context context;

    public BatteryLevelTask(Context context) {
        this.context = context;
    }

    @Override
    public long estimateSavings() {

        SystemToggles.setBrightness(context, 31);
        optimized = true;
        return 0;
    }

    @Override
    public String getTitle() {
        return context.getString(2131429645);
    }

    @Override
    public boolean isAvailable() {
        return SystemToggles.getBrightness(context) <= 79;
    }
}

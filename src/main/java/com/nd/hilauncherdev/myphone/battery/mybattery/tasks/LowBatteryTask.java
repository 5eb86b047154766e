/*
 * Screen-off timeout task: estimateSavings sets the timeout to 30 through SystemToggles, sets the
 * static optimized flag and reports 0.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.tasks;

import android.content.Context;

import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

public final class LowBatteryTask extends OptimizeTask {
    public static boolean optimized = false;
    private Context context;

    public LowBatteryTask(Context context) {
        this.context = context;
    }

    @Override
    public long estimateSavings() {

        SystemToggles.setScreenOffTimeout(context, 30);
        optimized = true;
        return 0;
    }

    @Override
    public String getTitle() {
        return context.getString(2131429646);
    }

    @Override
    public boolean isAvailable() {
        int level = SystemToggles.getScreenOffTimeout(context);
        // True for any value up to 30 except 0: 15 gives true, while 0 and 60 give false.
        return level <= 30 && level != 0;
    }
}

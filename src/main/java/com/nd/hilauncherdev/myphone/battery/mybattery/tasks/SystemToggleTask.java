/*
 * Toggle task: estimateSavings calls BatteryControl.setToggleEnabled(false) without a context,
 * sets the static optimized flag and reports 0; isAvailable is true while
 * SystemToggler.isToggleEnabled returns false.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.tasks;

import android.content.Context;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

public final class SystemToggleTask extends OptimizeTask {
    public static boolean optimized = false;
    private Context context;

    public SystemToggleTask(Context context) {
        this.context = context;
    }

    @Override
    public long estimateSavings() {

        BatteryControl.setToggleEnabled(false);
        optimized = true;
        return 0;
    }

    @Override
    public String getTitle() {
        return context.getString(2131429650);
    }

    @Override
    public boolean isAvailable() {
        return !SystemToggler.isToggleEnabled();
    }
}

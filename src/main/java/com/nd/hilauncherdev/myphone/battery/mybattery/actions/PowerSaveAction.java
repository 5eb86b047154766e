/*
 * Battery action that sets the screen brightness to 31 through SystemToggles and is offered while
 * the brightness reads 79 or less.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.actions;

import android.content.Context;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

public final class PowerSaveAction extends BaseAction {
    public static boolean applied = false;
    private Context context;

    public PowerSaveAction(Context context) {
        this.context = context;
    }

    public final String getTitle() {
        return this.context.getString(R.string.battery_action_brightness_low);
    }

    public final long execute() {
        SystemToggles.setBrightness(this.context, 31);
        applied = true;
        return 0;
    }

    public final boolean isAvailable() {
        // For example, a brightness of 80 gives false and 79 gives true; a brightness already at
        // 31 still counts as available.
        return SystemToggles.getBrightness(this.context) <= 79;
    }
}

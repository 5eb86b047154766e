/*
 * Battery action that turns Bluetooth off through SystemToggles.setBluetoothEnabled; isAvailable
 * is true only while SystemToggler.isBluetoothEnabled returns false.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.actions;

import android.content.Context;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

public final class BrightnessAction extends BaseAction {
    public static boolean applied = false;
    private Context context;

    public BrightnessAction(Context context) {
        this.context = context;
    }

    public final String getTitle() {
        return this.context.getString(R.string.battery_action_brightness_auto);
    }

    public final long execute() {
        SystemToggles.setBluetoothEnabled(false);
        // This class-wide static flag is set by execute, which returns 0 because nothing is
        // measured.
        applied = true;
        return 0;
    }

    public final boolean isAvailable() {
        return !SystemToggler.isBluetoothEnabled();
    }
}

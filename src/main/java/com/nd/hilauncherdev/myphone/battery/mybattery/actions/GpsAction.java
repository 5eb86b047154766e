/*
 * Battery action that switches Wi-Fi off through SystemToggles.setWifiEnabled and is available
 * only while isWifiEnabled2 reports Wi-Fi off.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.actions;

import android.content.Context;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

public final class GpsAction extends BaseAction {
    public static boolean applied = false;
    private Context context;

    public GpsAction(Context context) {
        this.context = context;
    }

    public final String getTitle() {
        return this.context.getString(R.string.battery_action_gps);
    }

    public final long execute() {
        SystemToggles.setWifiEnabled(this.context, false);
        // This static flag is shared across instances; execute returns 0 because nothing is
        // measured.
        applied = true;
        return 0;
    }

    public final boolean isAvailable() {
        return !SystemToggles.isWifiEnabled2(this.context);
    }
}

/*
 * Battery action that switches mobile data off through SystemToggles.setMobileData and reports
 * itself available only while SystemToggler.isMobileDataEnabled returns false.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.actions;

import android.content.Context;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

public final class BluetoothAction extends BaseAction {
    public static boolean applied = false;
    private Context context;

    public BluetoothAction(Context context) {
        this.context = context;
    }

    public final String getTitle() {
        return this.context.getString(R.string.battery_action_bluetooth);
    }

    public final long execute() {
        SystemToggles.setMobileData(this.context, false);
        // The static flag is shared by every instance and records that execute ran; nothing in
        // this class clears it.
        applied = true;
        return 0;
    }

    public final boolean isAvailable() {
        return !SystemToggler.isMobileDataEnabled(this.context);
    }
}

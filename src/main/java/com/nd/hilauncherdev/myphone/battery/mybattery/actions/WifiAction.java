/*
 * Battery action whose work happens in perform, not execute, which returns 0 and changes nothing.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.actions;

import android.content.Context;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;

public final class WifiAction extends BaseAction {
    public static boolean applied = false;
    private Context context;

    public WifiAction(Context context) {
        this.context = context;
    }

    public final String getTitle() {
        return this.context.getString(R.string.battery_action_wifi);
    }

    public final long execute() {
        return 0;
    }

    public final void perform() {
        super.perform();
        // Calls SystemToggler.toggleGps and sets the static applied flag only here, so calling
        // execute alone leaves applied false; isAvailable is true only while GPS reads disabled.
        SystemToggler.toggleGps(this.context);
        applied = true;
    }

    public final boolean isAvailable() {
        return !SystemToggler.isGpsEnabled(this.context);
    }
}

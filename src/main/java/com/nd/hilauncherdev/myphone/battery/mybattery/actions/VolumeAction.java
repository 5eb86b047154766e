/*
 * Battery action that sets the screen-off timeout to 30 through SystemToggles and decides
 * availability from the current timeout.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.actions;

import android.content.Context;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

public final class VolumeAction extends BaseAction {
    public static boolean applied = false;
    private Context context;

    public VolumeAction(Context context) {
        this.context = context;
    }

    public final String getTitle() {
        return this.context.getString(R.string.battery_action_timeout);
    }

    public final long execute() {
        SystemToggles.setScreenOffTimeout(this.context, 30);
        applied = true;
        return 0;
    }

    public final boolean isAvailable() {
        int timeout = SystemToggles.getScreenOffTimeout(this.context);
        // Only a timeout from 1 to 30, or a negative one, counts as available: 0 or anything above
        // 30 returns false, so 60 gives false and 15 gives true.
        if (timeout > 30 || timeout == 0) {
            return false;
        }
        return true;
    }
}

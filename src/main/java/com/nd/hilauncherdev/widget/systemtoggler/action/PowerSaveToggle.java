/*
 * Flips the battery optimize mode between 0 and a fixed on value, confirming the new state with a
 * short toast; no statistics are recorded.
 */
package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.ToastUtils;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.myphone.battery.util.BatteryControl;

public final class PowerSaveToggle extends SwitchItemBase {
    public PowerSaveToggle(ShortcutInfo launcherItem) {
        super(launcherItem);
    }

    @Override
    public void loadData(Context context, int curValue) {
        int mode = BatteryControl.getOptimizeMode(context);
        // Any positive mode counts as on: mode 3 becomes 0, while mode 0 or a negative value
        // becomes 7.
        if (mode > 0) {
            BatteryControl.setOptimizeMode(context, 0);
            ToastUtils.showShortToast(context, R.string.toggle_battery_optimize_off);
        } else {
            BatteryControl.setOptimizeMode(context, 7);
            ToastUtils.showShortToast(context, R.string.toggle_battery_optimize_on);
        }
    }
}

/*
 * Switches battery power saving to the opposite of its current state and confirms the outcome in a
 * short toast, after recording the tap.
 */
package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.Context;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ToastUtils;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.myphone.battery.util.BatteryControl;

public final class BatteryToggle extends SwitchItemBase {
    public BatteryToggle(ShortcutInfo launcherItem) {
        super(launcherItem);
    }

    @Override
    public void loadData(Context context, int curValue) {
        StatisticsUtil.record(context,
                14010116,
                String.valueOf(curValue));

        // Read up front, but it only decides the branch when the live power-saving state is not 1.
        int savingSetting = BatteryControl.getPowerSavingSetting(context);
        // switch off when either value reports it as on
        if (1 == (BatteryControl.getPowerSavingState(context) == 1 ? 1 : savingSetting)) {
            // Reached, for example, with state 0 and setting 1; state 0 with setting 0 goes to the
            // else branch and turns saving on.
            BatteryControl.setPowerSaving(context, false);
            ToastUtils.showShortToast(context, R.string.toggle_power_saving_off);
        } else {
            BatteryControl.setPowerSaving(context, true);
            ToastUtils.showShortToast(context,
                    R.string.toggle_power_saving_on);
        }

    }
}

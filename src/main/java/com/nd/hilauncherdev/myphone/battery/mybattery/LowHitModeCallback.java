/*
 * Reacts to a choice in the low battery mode selector. It shows the chosen title as the mode
 * preference's summary, then stores the option's value as an int through BatterySettings.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.OptionItem;
import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.SelectionCallback;

import java.util.List;

final class LowHitModeCallback implements SelectionCallback {
    final BatterySettingLowHitActivity activity;

    LowHitModeCallback(BatterySettingLowHitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectionChanged(OptionItem item, List items) {
        if (item != null) {
            this.activity.modePref.setSummary(item.title);
            try {
                // A non-numeric value throws NumberFormatException, caught below, so the summary
                // already shows the new title while the stored mode stays unchanged.
                int value = Integer.parseInt(item.value);
                // Ensures the shared preferences are opened before the static setter uses them.
                BatterySettings.getInstance(this.activity);
                BatterySettings.setLowhitSwitchMode(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

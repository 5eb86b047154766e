/*
 * Reacts to a choice of the low battery alert threshold. It shows the value with a percent sign as
 * the trigger preference's summary, then parses it and stores it with setLowhitValue; a null item
 * is ignored.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.OptionItem;
import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.SelectionCallback;

import java.util.List;

final class LowHitValueCallback implements SelectionCallback {
    final BatterySettingLowHitActivity activity;

    LowHitValueCallback(BatterySettingLowHitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectionChanged(OptionItem item, List items) {
        if (item != null) {
            // Runs before the try, so the summary updates even when the value cannot be stored.
            this.activity.triggerValuePref.setSummary(new StringBuilder(String.valueOf(item.value)).append("%").toString());
            try {
                this.activity.triggerValuePref.setSummary(new StringBuilder(String.valueOf(item.value)).append("%").toString());
                // A value like "30" is stored as 30, which getLowhitValueText later shows as
                // "30%"; a non-numeric value throws and is caught, leaving the stored threshold
                // unchanged.
                int value = Integer.parseInt(item.value);
                // Opens the shared preferences if needed, since setLowhitValue depends on them.
                BatterySettings.getInstance(this.activity);
                BatterySettings.setLowhitValue(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

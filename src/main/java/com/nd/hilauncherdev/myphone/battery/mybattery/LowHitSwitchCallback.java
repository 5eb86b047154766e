/*
 * Reacts to a choice of the battery level for low battery switching. It writes the value as a
 * percent into two preference summaries, then parses it and stores it with setLowhitSwitchValue; a
 * null item changes nothing.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.OptionItem;
import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.SelectionCallback;

import java.util.List;

final class LowHitSwitchCallback implements SelectionCallback {
    final BatterySettingLowHitActivity activity;

    LowHitSwitchCallback(BatterySettingLowHitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectionChanged(OptionItem item, List items) {
        if (item != null) {
            try {
                this.activity.lowhitSwitchValuePreference.setSummary(new StringBuilder(String.valueOf(item.value)).append("%").toString());
                // notification_title is a format string whose placeholder gets the same percent
                // text, e.g. value "20" fills in "20%".
                this.activity.lowhitSwitchPreference.setSummary(String.format(this.activity.getString(R.string.notification_title), new Object[]{new StringBuilder(String.valueOf(item.value)).append("%").toString()}));
                // If parsing throws, both summaries have already changed but the stored value
                // stays as before, because the exception is caught and only printed.
                int value = Integer.parseInt(item.value);
                // Opens the shared preferences if needed, since the static setter depends on them.
                BatterySettings.getInstance(this.activity);
                BatterySettings.setLowhitSwitchValue(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

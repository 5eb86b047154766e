/*
 * Reacts to a choice in the low-battery threshold selector of BatterySettingLowHitActivity. It
 * shows the chosen value as a percent in two preference summaries and saves it as the low-hit
 * switch value.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import java.util.List;

import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.OptionItem;
import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.SelectionCallback;

/**
 * 低电设置的选项回调
 */
final class LowHitCallback implements SelectionCallback {

    final BatterySettingLowHitActivity activity;

    LowHitCallback(BatterySettingLowHitActivity parent) {
        activity = parent;
    }

    /**
     * 选择后回调
     */
    @Override
    public final void onSelectionChanged(OptionItem option, List patternOptions) {
        if (option != null) {
            try {
                activity.powerBelowPref.setSummary(new StringBuilder(String.valueOf(option.value)).append("%").toString());

                activity.autoEnergyPref.setSummary(String.format(activity.getString(R.string.battery_setting_intl_batterylow_auto_save_dialog_message),
                        new StringBuilder(String.valueOf(option.value)).append("%").toString()));

                // A value such as "20" parses to 20 and is stored. A non-numeric value throws
                // here, after both summaries have already changed; the exception is only printed,
                // so the stored value stays as it was.
                int switchFloorInt = Integer.parseInt(option.value);
                // Called first so the static prefs field is set before the static setter uses it.
                SettingsPrefs.getInstance(activity);
                SettingsPrefs.setLowhitSwitchValue(switchFloorInt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

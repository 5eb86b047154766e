/*
 * Applies a saved battery profile on a worker thread. It records the profile as used, pushes each
 * set value to the system toggles, broadcasts a data-change action, hands the profile back to
 * BatteryPrefs and posts a toast to the main thread. A value of -1 in a profile field leaves that
 * setting unchanged. Airplane mode has its own try block, but any other exception stops the
 * remaining steps and is only printed.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.nd.hilauncherdev.myphone.battery.display.BatteryEstimate;
import com.nd.hilauncherdev.myphone.battery.storage.SettingsConverter;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

final class ProfileApplyTask implements Runnable {
    final BatteryPrefs owner;
    private final BatteryEstimate settings;

    ProfileApplyTask(BatteryPrefs batteryPrefs, BatteryEstimate batteryEstimate) {
        this.owner = batteryPrefs;
        this.settings = batteryEstimate;
    }

    @Override
    public final void run() {
        try {
            boolean airplaneMode = false;
            SharedPreferences sharedPreferences = this.owner.context.getSharedPreferences("panda_fuelmanage", 0);
            this.owner.setUsedPattern(this.settings);
            if (this.settings.bluetooth != -1) {
                Context context = this.owner.context;
                SystemToggles.setBluetoothEnabled(SettingsConverter.toBoolean(this.settings.bluetooth));
            }
            if (this.settings.brightness != -1) {
                // The stored value is multiplied by 10, so 25 is applied as 250.
                SystemToggles.setBrightness(this.owner.context, this.settings.brightness * 10);
            }
            if (this.settings.timeout != -1) {
                SystemToggles.setScreenOffTimeout(this.owner.context, SettingsConverter.indexToTimeout(this.settings.timeout));
                boolean screenOvertime = sharedPreferences.getBoolean("screenOvertime", false);
                // Each apply that sets the timeout flips the screenOvertime flag in the
                // panda_fuelmanage file instead of setting it to a fixed value.
                sharedPreferences.edit().putBoolean("screenOvertime", screenOvertime ? false : true).commit();
            }
            if (this.settings.ringer != -1) {
                // Integer division by 14 gives the value passed as the volume, so 70 gives 5 and
                // anything from 0 to 13 gives 0.
                SystemToggles.setStreamVolume(this.owner.context, this.settings.ringer / 14);
            }
            if (this.settings.wifi != -1) {
                SystemToggles.setWifiEnabled(this.owner.context, SettingsConverter.toBoolean(this.settings.wifi));
            }
            if (this.settings.gprs != -1) {
                SystemToggles.setMobileData(this.owner.context, SettingsConverter.toBoolean(this.settings.gprs));
            }
            if (this.settings.sync != -1) {
                Context context2 = this.owner.context;
                SystemToggles.setMasterSync(SettingsConverter.toBoolean(this.settings.sync));
            }
            if (this.settings.hapticFeedback != -1) {
                SystemToggles.setHapticFeedback(this.owner.context, SettingsConverter.toBoolean(this.settings.hapticFeedback));
                boolean tactilityReaction = sharedPreferences.getBoolean("tactilityReaction", false);
                // Flipped on each apply in the same way as screenOvertime.
                sharedPreferences.edit().putBoolean("tactilityReaction", tactilityReaction ? false : true).commit();
            }
            if (this.settings.phone != -1) {
                try {
                    Context context3 = this.owner.context;
                    // A phone value that converts to false turns airplane mode on, and true turns
                    // it off. A failure here is caught so that the later steps still run.
                    if (!SettingsConverter.toBoolean(this.settings.phone)) {
                        airplaneMode = true;
                    }
                    SystemToggles.setAirplaneMode(context3, airplaneMode);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            if (this.settings.vibrator != -1) {
                // Only a ringer value of exactly 0 uses setSoundMode with mode 0. Any other value,
                // including -1 for unchanged, goes to toggleSoundMode.
                if (this.settings.ringer == 0) {
                    SystemToggles.setSoundMode(this.owner.context, 0, SettingsConverter.toBoolean(this.settings.vibrator));
                } else {
                    SystemToggles.toggleSoundMode(this.owner.context, SettingsConverter.toBoolean(this.settings.vibrator));
                }
            }
            // The broadcast and applyPattern run only after all the toggles above have been
            // applied.
            this.owner.broadcast("com.mybattery.SD_DATA_CHANGE");
            BatteryPrefs.applyPattern(this.owner, this.settings);
            // A Toast needs a Looper, so it is shown on the main thread's Looper and this
            // worker thread can finish.
            final Context context4 = this.owner.context;
            // locName is copied into a final local so the anonymous Runnable can read it. A null
            // name shows as the text null because String.valueOf is used.
            final String locName = this.settings.locName;
            final Context context5 = this.owner.context;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context4, new StringBuilder(String.valueOf(locName)).append(context5.getString(R.string.battery_mode_applied)).toString(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception exception2) {
            exception2.printStackTrace();
        }
    }
}

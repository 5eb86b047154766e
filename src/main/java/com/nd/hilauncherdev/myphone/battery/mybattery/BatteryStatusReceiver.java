/*
 * Turns each battery broadcast into display fields on MyBatterydetailActivity, then asks the
 * activity to redraw. It writes the level, optional capacity figures, technology, temperature,
 * voltage and a localized health string straight into the activity's fields. refreshViews is
 * called only after all of them are set.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

final class BatteryStatusReceiver extends HiBroadcastReceiver {
    final MyBatterydetailActivity activity;

    BatteryStatusReceiver(MyBatterydetailActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        activity.batteryLevel = SystemToggles.getBatteryLevel(context, intent);
        // -1.0F is the fallback passed in for an unknown capacity; when it comes back, both
        // capacity fields keep their previous values.
        float batteryCapacityFromAssets = SystemToggles.getBatteryCapacityFromAssets(activity, -1.0F);
        if (-1.0F != SystemToggles.getBatteryCapacityFromAssets(activity, -1.0F)) {
            activity.batteryCapacity = String.valueOf(batteryCapacityFromAssets);
            // Remaining capacity is the full capacity scaled by the level percent. For example,
            // 3000 at level 40 gives 3000 * 40 / 100 = 1200.0.
            activity.remainingCapacity = String.valueOf(batteryCapacityFromAssets * activity.batteryLevel / 100.0F);
        }
        activity.technology = intent.getStringExtra("technology");
        // The raw extras go through the activity's conversion helpers; a missing extra passes 0.
        activity.temperature = MyBatterydetailActivity.access$1900(activity, intent.getIntExtra("temperature", 0));
        activity.voltage = MyBatterydetailActivity.access$2000(activity, intent.getIntExtra("voltage", 0));
        // A missing health extra defaults to 1, which is BATTERY_HEALTH_UNKNOWN and maps to the
        // unknown text. Any value not listed here, such as cold, also falls to the default branch.
        switch (intent.getIntExtra("health", 1)) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                activity.healthStatus = activity.getString(R.string.battery_detail_health_good);
                break;

            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                activity.healthStatus = activity.getString(R.string.battery_detail_health_over_heat);
                break;

            case BatteryManager.BATTERY_HEALTH_DEAD:
                activity.healthStatus = activity.getString(R.string.battery_detail_health_dead);
                break;

            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                activity.healthStatus = activity.getString(R.string.battery_detail_health_over_voltage);
                break;

            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
            default:
                activity.healthStatus = activity.getString(R.string.battery_detail_health_unknown);
                break;
        }

        // Called last, so the redraw sees every field from this broadcast.
        activity.refreshViews();
    }
}

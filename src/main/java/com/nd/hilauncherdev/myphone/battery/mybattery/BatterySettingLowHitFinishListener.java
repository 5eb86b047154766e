/*
 * Click handler that finishes the BatterySettingLowHitActivity it was built with; the clicked view
 * is ignored, so any view can share one instance.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class BatterySettingLowHitFinishListener implements View.OnClickListener {
    final BatterySettingLowHitActivity activity;

    BatterySettingLowHitFinishListener(BatterySettingLowHitActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }
}

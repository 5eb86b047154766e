/*
 * Click handler that finishes the BatterySettingLockActivity it was built with; the clicked view
 * is ignored, so any view can share one instance.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class BatterySettingLockFinishListener implements View.OnClickListener {
    final BatterySettingLockActivity activity;

    BatterySettingLockFinishListener(BatterySettingLockActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }
}

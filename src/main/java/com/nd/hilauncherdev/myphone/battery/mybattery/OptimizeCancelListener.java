/*
 * Cancel calls clearFirstCheck, stops the state icon's animation, shows the result at once and
 * resets elapsedMinutes to zero.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class OptimizeCancelListener implements View.OnClickListener {
    final MyBatteryBsOptimizeActivity activity;

    OptimizeCancelListener(MyBatteryBsOptimizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MyBatteryBsOptimizeActivity.clearFirstCheck(activity);
        activity.stateIcon.clearAnimation();
        MyBatteryBsOptimizeActivity.showOptimizeResult(activity);
        activity.elapsedMinutes = 0;
    }
}

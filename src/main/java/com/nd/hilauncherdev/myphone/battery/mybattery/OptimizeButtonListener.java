/*
 * Optimize button handler that updates the status views, stops the status badge animation and
 * refreshes the adapter through static helpers of MyBatteryBsOptimizeActivity, then resets
 * elapsedMinutes to zero.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

/** 优化监听器 * */

final class OptimizeButtonListener implements View.OnClickListener {

    final MyBatteryBsOptimizeActivity activity;

    OptimizeButtonListener(MyBatteryBsOptimizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MyBatteryBsOptimizeActivity.updateStatusViews(this.activity);
        activity.statusBadge.clearAnimation();
        MyBatteryBsOptimizeActivity.refreshAdapter(this.activity);
        activity.elapsedMinutes = 0L;
    }
}

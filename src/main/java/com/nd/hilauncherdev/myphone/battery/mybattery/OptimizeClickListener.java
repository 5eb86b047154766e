/*
 * Starts an optimize run from the main button. At level 100 it just closes the screen. With no
 * selected apps, it only shows a hint, and only when ignored items exist. Otherwise it starts the
 * rotation and runs OptimizeScanTask on a cached executor thread.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.PowerSaveManager;
import com.nd.hilauncherdev.myphone.battery.mybattery.model.ListItem;

import java.util.List;

final class OptimizeClickListener implements View.OnClickListener {
    final MyBatteryBsOptimizeActivity activity;

    OptimizeClickListener(MyBatteryBsOptimizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.currentLevel == 100) {
            activity.finish();
            return;
        }

        List ignoredList = activity.batteryDataManager.getIgnoredList();

        if (activity.batteryDataManager.getSelectedApps().size() <= 0) {
            if (ignoredList != null && ignoredList.size() > 0) {
                // A lone ignored item whose package name is "gps" gets its own message. Any other
                // non-empty ignored list gets the general message, and a null or empty list shows
                // nothing.
                if (ignoredList.size() == 1 && ((ListItem) ignoredList.get(0)).packageName.equals("gps"))
                    PowerSaveManager.showToast(activity.context, activity.context.getString(R.string.mem_list_msg2));
                else
                    PowerSaveManager.showToast(activity.context, activity.context.getString(R.string.mem_list_msg));
            }
            return;
        }

        // The animation starts before the task is queued, so it spins while the work runs off the
        // main thread.
        activity.stateIcon.startAnimation(activity.rotateAnimation);
        ExecutorPools.executeCached(new OptimizeScanTask(this));
    }
}

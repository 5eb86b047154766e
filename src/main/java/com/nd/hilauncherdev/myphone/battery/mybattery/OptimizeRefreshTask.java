/*
 * Reloads battery settings off the main thread, then posts the given message so the UI updates.
 * currentLevel, counter and the ignored list are written onto the activity before sending, so the
 * handler reads the fresh values.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.hilauncherdev.kitset.util.RootUtils;

/**
 * 重新加载数据并通知界面刷新
 */
final class OptimizeRefreshTask implements Runnable {
    final MyBatteryBsOptimizeActivity activity;
    private final int message;

    OptimizeRefreshTask(MyBatteryBsOptimizeActivity activity, int message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            // After a customer_app run with root permission, the task waits 5 seconds and clears
            // the label, so later refreshes skip the wait.
            if (activity.lastLabel != null && activity.lastLabel.equals("customer_app")) {
                if (RootUtils.hasRootPermission(activity.context, false) || RootUtils.hasRootPermission(activity.context, true)) {
                    Thread.sleep(5000);
                    activity.lastLabel = "";
                }
            }

            activity.currentLevel = activity.batteryDataManager.loadSettings(activity.context);
            activity.counter = activity.currentLevel;
            activity.items = activity.batteryDataManager.getIgnoredList();

            activity.updateHandler.sendEmptyMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

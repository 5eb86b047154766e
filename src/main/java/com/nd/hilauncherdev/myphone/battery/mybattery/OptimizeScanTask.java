/*
 * Runs the selected actions in the background after the optimize button is pressed. For each
 * selected app it executes the action, adds the returned minutes to elapsedMinutes and records the
 * item in optimizeItems. It then reloads settings, posts message 1 to the activity's handler and
 * stores the processed items with the manager. isFirstCheck is also touched by the cancel path
 * through clearFirstCheck.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.hilauncherdev.kitset.util.RootUtils;
import com.nd.hilauncherdev.menu.root.RootUtil;
import com.nd.hilauncherdev.myphone.battery.mybattery.model.ListItem;

import java.util.Iterator;

final class OptimizeScanTask implements Runnable {
    final OptimizeClickListener listener;

    OptimizeScanTask(OptimizeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            if (listener.activity.optimizeItems.size() > 0)
                listener.activity.optimizeItems.clear();

            // The inner loop tests isFirstCheck after each action, so clearing it from another
            // thread stops the run between items. Each outer pass starts the minute sum again from
            // zero.
            while (listener.activity.isFirstCheck) {
                listener.activity.elapsedMinutes = 0;

                Iterator iterator = listener.activity.batteryDataManager.getSelectedApps().iterator();
                do {
                    if (!iterator.hasNext())
                        break;

                    ListItem listItem = (ListItem) iterator.next();
                    listener.activity.batteryStats = listItem.action;
                    // For example, actions returning 3 and 5 leave elapsedMinutes at 8.
                    listener.activity.elapsedMinutes += listener.activity.batteryStats.execute();

                    listener.activity.optimizeItems.add(listItem);

                } while (listener.activity.isFirstCheck);

                MyBatteryBsOptimizeActivity.clearFirstCheck(listener.activity);
            }

            // 一键加速一个后台，是否执行root命令
            if (listener.activity.batteryDataManager.getSelectedApps().size() == 1 &&
                    ((ListItem) listener.activity.batteryDataManager.getSelectedApps().get(0)).packageName.equals("customer_app")) {
                if (RootUtils.isRootedDevice() && RootUtil.isRootAvailable()) {
                    Thread.sleep(5000);
                }
            }

            // These values are written before message 1 so the handler sees them.
            listener.activity.currentLevel = listener.activity.batteryDataManager.loadSettings(listener.activity.context);
            listener.activity.counter = listener.activity.currentLevel;
            listener.activity.items = listener.activity.batteryDataManager.getIgnoredList();

            listener.activity.updateHandler.sendEmptyMessage(1);

            listener.activity.batteryDataManager.setProcessList(listener.activity.optimizeItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.nd.hilauncherdev.myphone.battery.mybattery.service;

import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.BatteryPermissionChecker;
import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.MyBatterySettings;

/**
 * Runs on a background executor and saves the clean result for ScreenOnReceiver to show.
 */
final class MemoryCleanTask implements Runnable {
    final ScreenOffReceiver receiver;

    MemoryCleanTask(ScreenOffReceiver screenOffReceiver) {
        receiver = screenOffReceiver;
    }

    @Override
    public final void run() {
        // Index 0 is read as freed memory and index 1 as cleaned apps; the array must have at
        // least two entries.
        int[] mCleanResult = BatteryPermissionChecker.getInstance(receiver.service.appContext).getCleanResult();
        MyBatterySettings.getInstance(receiver.service.appContext);
        MyBatterySettings.putInt("LockMemoryClean", mCleanResult[0]);
        MyBatterySettings.getInstance(receiver.service.appContext);
        MyBatterySettings.putInt("LockAppClean", mCleanResult[1]);
    }
}

/*
 * Runnable that reads the process-count delta and stores its first two entries under the
 * "LockMemoryClean" and "LockAppClean" settings.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.service;

import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryUsageCalculator;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatterySettings;

final class MemoryCleanTask implements Runnable {
    final ScreenOffReceiver receiver;

    MemoryCleanTask(ScreenOffReceiver screenOffReceiver) {
        receiver = screenOffReceiver;
    }

    @Override
    public final void run() {
        // The array must hold at least two entries, since index 1 is read below.
        int[] mCleanResult = BatteryUsageCalculator.getInstance(receiver.service.context).getProcessCountDelta();
        // The returned instance is discarded; the call only precedes the static putInt.
        BatterySettings.getInstance(receiver.service.context);
        BatterySettings.putInt("LockMemoryClean", mCleanResult[0]);
        BatterySettings.getInstance(receiver.service.context);
        BatterySettings.putInt("LockAppClean", mCleanResult[1]);
    }
}

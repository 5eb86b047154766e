/*
 * Runnable that makes sure the service holds a usage calculator, fetching it on first run, and
 * then asks it to record per-app usage.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.service;

import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryUsageCalculator;

final class BatteryCheckTask implements Runnable {
    final BatteryService service;

    BatteryCheckTask(BatteryService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (service.batteryManager == null)
            service.batteryManager = BatteryUsageCalculator
                    .getInstance(service.context);
        // Checked again so that recording is skipped while the field is still null after the
        // lookup.
        if (service.batteryManager != null) {
            service.batteryManager.recordAppUsage();
        }
    }
}

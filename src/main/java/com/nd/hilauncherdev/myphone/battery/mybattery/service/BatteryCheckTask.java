package com.nd.hilauncherdev.myphone.battery.mybattery.service;

import com.nd.hilauncherdev.myphone.battery.mybattery.alarm.BatteryPermissionChecker;

/**
 * Runs the permission checker's check on its own thread, looking the checker up again if the
 * service had none.
 */
final class BatteryCheckTask implements Runnable {
    final BatteryService service;

    BatteryCheckTask(BatteryService paramHeartService) {
        service = paramHeartService;
    }

    @Override
    public final void run() {
        if (service.memoryCleaner == null)
            service.memoryCleaner = BatteryPermissionChecker
                    .getInstance(service.appContext);
        if (service.memoryCleaner != null) {
            service.memoryCleaner.runCheck();
        }
    }
}

package com.nd.hilauncherdev.myphone.battery.receiver;

import android.content.Context;

import com.nd.hilauncherdev.myphone.battery.storage.AppBatteryDatabase;

/**
 * Clears the per-app usage rows, whose counters restart with the system. A failure is printed and then dropped.
 */
final class BootInitTask implements Runnable {
    final BootBroadcastReceiver receiver;
    private final Context context;

    BootInitTask(BootBroadcastReceiver bootReceiver, Context context) {
        receiver = bootReceiver;
        this.context = context;
    }

    @Override
    public final void run() {
        AppBatteryDatabase database = null;
        try {
            database = new AppBatteryDatabase(context);
            database.clearAppBatteryInfo();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The database is null when its constructor threw, so close() is only called on one
            // that was opened.
            if (database != null)
                database.close();
        }
    }
}

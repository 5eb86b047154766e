/*
 * Service that counts its starts and hands each start to a new BatteryAnalysisThread, which
 * reschedules the service and stops it when finished; it offers no binding.
 */
package com.nd.hilauncherdev.myphone.battery.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatterySettings;

public class BatteryParamService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // analysis_count defaults to 0, so the first start stores 1; each start, alarm-driven ones
        // included, adds one and starts a separate thread.
        int i = BatterySettings.getInstance(this).getInt("analysis_count", 0);
        BatterySettings.getInstance(this).putInt("analysis_count", i + 1);
        new BatteryAnalysisThread(this).start();
        return super.onStartCommand(intent, flags, startId);
    }
}

/*
 * Runnable for startup that logs the package name and, when online, tries to send a start-up
 * report. On success it may dispatch pending data and then returns. When offline, or when the send
 * fails, it saves a login record with the network type and Wi-Fi state instead.
 */
package com.nd.analytics.internal;

import android.util.Log;

import com.nd.analytics.internal.net.BatchSender;
import com.nd.analytics.internal.net.StartupReporter;

final class StartupTask implements Runnable
{
    final AnalyticsCore owner;
    
    StartupTask(AnalyticsCore owner)
    {
        this.owner = owner;
    }
    
    public final void run()
    {
        Log.d("9Analytics", AppContext.appContext.getPackageName() + ": startup.");
        
        int networkType = DeviceMetrics.getNetworkType();
        boolean wifiConnected = DeviceMetrics.isWifiConnected();
        if (DeviceMetrics.isOnline())
        {
            StartupReporter sender = new StartupReporter(AppContext.appContext);
            sender.setFirstRun(wifiConnected);
            
            if (BatchSender.send(sender)) {
                if (AnalyticsCore.uploadIfIntervalElapsed()) {
                    Dispatcher.dispatch();
                }
                return;
            }
        }
        
        AnalyticsCore.saveLogin(networkType, wifiConnected);
    }
}

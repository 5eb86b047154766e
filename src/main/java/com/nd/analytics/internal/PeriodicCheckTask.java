/*
 * Runnable that sends a start-up report and falls back to a locally saved login record. It acts
 * only when the truncated current day differs from owner.sessionStartTime, or when the app is not
 * in the foreground. A successful send records the day in sessionStartTime.
 */
package com.nd.analytics.internal;

import android.content.Context;

import com.nd.analytics.internal.net.BatchSender;
import com.nd.analytics.internal.net.StartupReporter;

final class PeriodicCheckTask implements Runnable
{
    final AnalyticsCore owner;

    PeriodicCheckTask(AnalyticsCore owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        long day = AnalyticsCore.truncateToDay(System.currentTimeMillis());        
        if (day != this.owner.sessionStartTime || !AppContext.foreground)
        {
            boolean started = false;

            Context context = AppContext.appContext;
            int networkType = DeviceMetrics.getNetworkType();
            boolean wifi = DeviceMetrics.isWifiConnected();
            
            if (DeviceMetrics.isOnline())
            {
                StartupReporter sender = new StartupReporter(context);
                sender.setFirstRun(wifi);

                if (BatchSender.send(sender)) {
                    this.owner.sessionStartTime = day;
                    started = true;
                }
            }

            if (!started)
            {
                if (AppContext.foreground)
                {
                    // In the foreground, sessionStopTime stops the login from being saved twice on
                    // one day. It is set only when saveLogin succeeds, so a failed save is retried
                    // on the next run.
                    if (this.owner.sessionStopTime != day ) {
                        if( AnalyticsCore.saveLogin(networkType, wifi) )
                            this.owner.sessionStopTime = day;
                    }
                }
                else
                {
                    AnalyticsCore.saveLogin(networkType, wifi);
                }
            } 
            
            // A dispatch is considered only after a successful send, and only if
            // uploadIfIntervalElapsed returns true.
            if (started && AnalyticsCore.uploadIfIntervalElapsed()) {
                Dispatcher.dispatch();
            }
        }
    }
}

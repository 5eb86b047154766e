/*
 * Runnable that logs one entry for debugging and stores it through RecordWriter. It starts a
 * dispatch when flushPendingEvents returns true.
 */
package com.nd.analytics.internal;

import com.nd.analytics.internal.model.LogEntry;

final class ReportLogTask implements Runnable
{
    final AnalyticsCore owner;

    private LogEntry event;

    public ReportLogTask(AnalyticsCore owner, LogEntry event)
    {
        this.owner = owner;
        this.event = event;
    }

    public final void run()
    {
        // event must be non-null, since its fields are read here.
        DebugLog.debugLog("9Analytics", event.category + " - " + event.detail);

        RecordWriter.saveEntry(event);

        if (AnalyticsCore.flushPendingEvents()) {
            Dispatcher.dispatch();
        }
    }
}

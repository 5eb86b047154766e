/*
 * Runnable that asks RecordWriter to clear its stored records when run.
 */
package com.nd.analytics.internal;

final class ClearTask implements Runnable
{
    final AnalyticsCore owner;
    
    ClearTask(AnalyticsCore owner)
    {
        this.owner = owner;
    }
    
    public final void run()
    {
        RecordWriter.clear();
    }
}

/*
 * A worker task that saves one accumulated-event record. If the upload check then flushes at least
 * one batch, it tells Dispatcher the upload happened.
 */
package com.nd.analytics.internal;

import com.nd.analytics.internal.model.AccumulatedEventRecord;

final class ErrorLogTask
  implements Runnable
{
  final AnalyticsCore owner;
  private AccumulatedEventRecord record;
  
  public ErrorLogTask(AnalyticsCore owner, AccumulatedEventRecord record)
  {
    this.owner = owner;
    this.record = record;
  }
  
  @Override
  public final void run()
  {
    RecordWriter.save(this.record);
    if (AnalyticsCore.uploadIfDue()) {
      Dispatcher.onUploaded();
    }
  }
}

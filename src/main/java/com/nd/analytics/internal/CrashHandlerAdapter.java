/*
 * An uncaught-exception handler installed by CrashReporter. It prints the throwable's stack trace
 * into an in-memory buffer and saves it as a CrashRecord with the time and the app version name.
 * It then passes the throwable to the handler that was the default before it.
 */
package com.nd.analytics.internal;

import com.nd.analytics.internal.model.CrashRecord;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

final class CrashHandlerAdapter
  implements Thread.UncaughtExceptionHandler
{
  final CrashReporter owner;
  
  CrashHandlerAdapter(CrashReporter owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void uncaughtException(Thread thread, Throwable throwable)
  {
    ByteArrayOutputStream buffer = new ByteArrayOutputStream(256);
    PrintStream printStream = new PrintStream(buffer, false);
    throwable.printStackTrace(printStream);
    printStream.flush();
    printStream.close();
    String stacktrace = buffer.toString();
    CrashRecord record = new CrashRecord();
    record.stackTrace = stacktrace;
    if (record.stackTrace == null) {
      record.stackTrace = "";
    }
    record.millis = System.currentTimeMillis();
    record.deviceInfo = DeviceMetrics.getVersionName();
    // Saved synchronously on the crashing thread rather than posted to the worker, so the record
    // is written before the earlier handler runs.
    RecordWriter.save(record);
    CrashReporter.passToDefaultHandler(this.owner, thread, throwable);
  }
}

/*
 * Makes CrashHandlerAdapter the process-wide default uncaught-exception handler. It remembers the
 * handler it replaced, so each crash can be passed on to it after being recorded.
 */
package com.nd.analytics.internal;

public final class CrashReporter
{
  Thread.UncaughtExceptionHandler defaultHandler;
  private Thread.UncaughtExceptionHandler reporterHandler = new CrashHandlerAdapter(this);
  
  public final void install()
  {
    // Guards against a second install, which would otherwise capture this reporter's own handler
    // as the previous one.
    if (this.defaultHandler == null)
    {
      this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
      Thread.setDefaultUncaughtExceptionHandler(this.reporterHandler);
    }
  }
  
  static void passToDefaultHandler(CrashReporter reporter, Thread thread, Throwable throwable)
  {
    if (reporter.defaultHandler != null)
    {
      // Puts the original default back before calling it, then clears the field, so any later
      // crash goes straight to the original handler.
      Thread.setDefaultUncaughtExceptionHandler(reporter.defaultHandler);
      reporter.defaultHandler.uncaughtException(thread, throwable);
      reporter.defaultHandler = null;
    }
  }
}

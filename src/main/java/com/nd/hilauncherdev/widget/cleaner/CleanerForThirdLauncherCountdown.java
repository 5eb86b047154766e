package com.nd.hilauncherdev.widget.cleaner;

final class CleanerForThirdLauncherCountdown
  implements Runnable
{
  final CleanerForThirdLauncher launcher;

  CleanerForThirdLauncherCountdown(CleanerForThirdLauncher paramCleanerForThirdLauncher)
  {
    this.launcher = paramCleanerForThirdLauncher;
  }

  /**
   * Checks scanStarted only after posting, so one more tick is always posted after it is cleared.
   */
  public final void run()
  {
    // Posts a tick every second until the countdown is switched off
    while (true)
      try
      {
        Thread.sleep(1000L);
        this.launcher.handler.post(new CleanerForThirdLauncherTickRunnable(this));
        if (!this.launcher.scanStarted)
          return;
      }
      catch (Exception localException)
      {
        // An interrupt or other exception is printed and the loop carries on.
        localException.printStackTrace();
      }
  }
}

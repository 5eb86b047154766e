package com.nd.hilauncherdev.widget.cleaner;

final class CleanerForThirdLauncherCountdown
  implements Runnable
{
  final CleanerForThirdLauncher launcher;

  CleanerForThirdLauncherCountdown(CleanerForThirdLauncher launcher)
  {
    this.launcher = launcher;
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
      catch (Exception e)
      {
        // An interrupt or other exception is printed and the loop carries on.
        e.printStackTrace();
      }
  }
}

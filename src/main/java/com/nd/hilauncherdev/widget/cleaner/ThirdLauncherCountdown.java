package com.nd.hilauncherdev.widget.cleaner;

final class ThirdLauncherCountdown
  implements Runnable
{
  final CleanerForThirdLauncher launcher;

  ThirdLauncherCountdown(CleanerForThirdLauncher paramCleanerForThirdLauncher)
  {
    this.launcher = paramCleanerForThirdLauncher;
  }

  /**
   * Checks countingDown only after posting, so one more tick is always posted after it is cleared.
   */
  public final void run()
  {
    // Posts a tick every second until the countdown is switched off
    while (true)
      try
      {
        Thread.sleep(1000L);
        this.launcher.handler.post(new ThirdLauncherCountdownTick(this));
        if (!this.launcher.countingDown)
          return;
      }
      catch (Exception localException)
      {
        // An interrupt or other exception is printed and the loop carries on.
        localException.printStackTrace();
      }
  }
}

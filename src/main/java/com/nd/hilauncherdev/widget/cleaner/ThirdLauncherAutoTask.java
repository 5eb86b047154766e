/*
 * Starts the automatic clean: run launches a new thread for ThirdLauncherAutoCleanTask, so app
 * killing leaves the caller's thread.
 */
package com.nd.hilauncherdev.widget.cleaner;

final class ThirdLauncherAutoTask
  implements Runnable
{
  final CleanerForThirdLauncher launcher;

  ThirdLauncherAutoTask(CleanerForThirdLauncher launcher)
  {
    this.launcher = launcher;
  }

  public final void run()
  {
    new Thread(new ThirdLauncherAutoCleanTask(this)).start();
  }
}

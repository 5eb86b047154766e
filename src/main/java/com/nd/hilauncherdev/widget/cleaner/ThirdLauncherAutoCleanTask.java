/*
 * Worker-thread step of the automatic clean: kills running apps through the statistics, then posts
 * the spin start to the launcher's handler.
 */
package com.nd.hilauncherdev.widget.cleaner;

final class ThirdLauncherAutoCleanTask
  implements Runnable
{
  final ThirdLauncherAutoTask task;

  ThirdLauncherAutoCleanTask(ThirdLauncherAutoTask task)
  {
    this.task = task;
  }

  public final void run()
  {
    this.task.launcher.statistics.release();
    this.task.launcher.handler.post(new ThirdLauncherAutoStartAnimationTask(this));
  }
}

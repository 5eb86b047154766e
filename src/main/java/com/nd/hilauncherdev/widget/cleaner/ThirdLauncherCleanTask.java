/*
 * Worker-thread step of a user-triggered clean: kills running apps through the statistics, then
 * posts ThirdLauncherStartAnimationTask to the launcher's handler.
 */
package com.nd.hilauncherdev.widget.cleaner;

final class ThirdLauncherCleanTask
  implements Runnable
{
  final ThirdLauncherClickTask task;

  ThirdLauncherCleanTask(ThirdLauncherClickTask task)
  {
    this.task = task;
  }

  public final void run()
  {
    this.task.listener.launcher.statistics.release();
    this.task.listener.launcher.handler.post(new ThirdLauncherStartAnimationTask(this));
  }
}

/*
 * Posted to the launcher's handler after an automatic clean finishes; starts the launcher's spin
 * animation on its spin view.
 */
package com.nd.hilauncherdev.widget.cleaner;

final class ThirdLauncherAutoStartAnimationTask
  implements Runnable
{
  final ThirdLauncherAutoCleanTask task;

  ThirdLauncherAutoStartAnimationTask(ThirdLauncherAutoCleanTask task)
  {
    this.task = task;
  }

  public final void run()
  {
    this.task.task.launcher.spinView.startAnimation(this.task.task.launcher.spinAnimation);
  }
}

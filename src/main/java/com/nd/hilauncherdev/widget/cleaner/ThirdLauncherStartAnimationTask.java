/*
 * Runs on the launcher's handler after a user-triggered clean has killed apps. It starts the spin
 * animation and is reached through the click task, then the clean task.
 */
package com.nd.hilauncherdev.widget.cleaner;

final class ThirdLauncherStartAnimationTask
  implements Runnable
{
  final ThirdLauncherCleanTask task;

  ThirdLauncherStartAnimationTask(ThirdLauncherCleanTask task)
  {
    this.task = task;
  }

  public final void run()
  {
    this.task.task.listener.launcher.spinView.startAnimation(this.task.task.listener.launcher.spinAnimation);
  }
}

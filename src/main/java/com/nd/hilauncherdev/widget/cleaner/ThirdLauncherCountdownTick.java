/*
 * One countdown tick. While countdown is above zero, it decrements it and shows the action label
 * with the count in parentheses: 3 becomes 2 and is shown as the label followed by "(2)".
 */
package com.nd.hilauncherdev.widget.cleaner;

final class ThirdLauncherCountdownTick
  implements Runnable
{
  final ThirdLauncherCountdown task;

  ThirdLauncherCountdownTick(ThirdLauncherCountdown task)
  {
    this.task = task;
  }

  public final void run()
  {
    if (this.task.launcher.countdown > 0)
    {
      this.task.launcher.countdown = this.task.launcher.countdown - 1;
      this.task.launcher.actionText.setText(this.task.launcher.context.getString(2131427621) + "(" + this.task.launcher.countdown + ")");
      return;
    }
    // Reached only when countdown is already 0 or below; this tick then calls both helpers and
    // does not decrement.
    CleanerForThirdLauncher.access$2500(this.task.launcher);
    CleanerForThirdLauncher.access$2200(this.task.launcher);
  }
}

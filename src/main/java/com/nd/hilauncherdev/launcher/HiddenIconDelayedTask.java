/*
 * Second step of HiddenIconScreenTask: after its delay, adds the hidden icon view for the tag
 * using the launcher held by that task.
 */
package com.nd.hilauncherdev.launcher;

final class HiddenIconDelayedTask
  implements Runnable
{
  final HiddenIconScreenTask task;
  private final HiddenIconTag tag;

  HiddenIconDelayedTask(HiddenIconScreenTask task, HiddenIconTag tag)
  {
    this.task = task;
    this.tag = tag;
  }

  @Override
  public final void run()
  {
    Launcher.addHiddenIconView(this.task.launcher, this.tag);
  }
}

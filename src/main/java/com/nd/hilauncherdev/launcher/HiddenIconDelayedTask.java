package com.nd.hilauncherdev.launcher;

final class HiddenIconDelayedTask
  implements Runnable
{
  final HiddenIconScreenTask task;
  private final HiddenIconTag tag;

  HiddenIconDelayedTask(HiddenIconScreenTask paramHiddenIconScreenTask, HiddenIconTag paramHiddenIconTag)
  {
    this.task = paramHiddenIconScreenTask;
    this.tag = paramHiddenIconTag;
  }

  @Override
  public final void run()
  {
    Launcher.addHiddenIconView(this.task.launcher, this.tag);
  }
}

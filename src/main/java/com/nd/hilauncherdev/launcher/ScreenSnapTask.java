package com.nd.hilauncherdev.launcher;

final class ScreenSnapTask
  implements Runnable
{
  final Launcher launcher;
  private final int screen;

  ScreenSnapTask(Launcher paramLauncher, int paramInt)
  {
    this.launcher = paramLauncher;
    this.screen = paramInt;
  }

  @Override
  public final void run()
  {
    this.launcher.workspaceLayer.snapToScreen(this.screen);
  }
}

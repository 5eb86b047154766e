/*
 * When run, snaps the workspace layer to the screen index captured at construction, so later
 * changes to the caller's value have no effect.
 */
package com.nd.hilauncherdev.launcher;

final class ScreenSnapTask
  implements Runnable
{
  final Launcher launcher;
  private final int screen;

  ScreenSnapTask(Launcher launcher, int screen)
  {
    this.launcher = launcher;
    this.screen = screen;
  }

  @Override
  public final void run()
  {
    this.launcher.workspaceLayer.snapToScreen(this.screen);
  }
}

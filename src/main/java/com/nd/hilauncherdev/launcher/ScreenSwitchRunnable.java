/*
 * Runnable that holds a screen index and, when run, snaps the launcher's workspace layer to that
 * screen.
 */
package com.nd.hilauncherdev.launcher;

final class ScreenSwitchRunnable implements Runnable {
  final Launcher launcher;

  private final int position;

  ScreenSwitchRunnable(Launcher launcher, int position) {
    this.launcher = launcher;
    this.position = position;
  }

  @Override
  public final void run() {
    launcher.workspaceLayer.snapToScreen(position);
  }
}

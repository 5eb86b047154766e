/*
 * Runnable that applies the launcher's stored addMainView as its main view, then calls
 * Launcher.access$1500.
 */
package com.nd.hilauncherdev.launcher;

final class LauncherRefreshRunnable implements Runnable {
  final Launcher launcher;

  LauncherRefreshRunnable(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void run() {
    launcher.applyMainView(launcher.addMainView);
    Launcher.access$1500(launcher);
  }
}

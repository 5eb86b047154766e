/*
 * Runnable whose only work, on each run, is to call Launcher.access$900 with the held launcher.
 */
package com.nd.hilauncherdev.launcher;

final class LauncherDelegateRunnable implements Runnable {
  final Launcher launcher;

  LauncherDelegateRunnable(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void run() {
    Launcher.access$900(launcher);
  }
}

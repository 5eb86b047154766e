/*
 * Runnable that passes the held launcher to BuildCheckHelper.check, so the check runs on whatever
 * thread executes it.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.kitset.util.BuildCheckHelper;

/** Runs the build check for the launcher. */
final class LauncherInitRunnable implements Runnable {
  final Launcher launcher;

  LauncherInitRunnable(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void run() {
    BuildCheckHelper.check(launcher);
  }
}

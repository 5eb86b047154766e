/*
 * Load callback that, when loading finishes, calls two static Launcher helpers in order and then
 * closes the launcher's progress dialog.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.launcher.model.load.LoadCallback;

/** LauncherModel callback bridge. */
final class LauncherModelCallback implements LoadCallback {
  final Launcher launcher;

  LauncherModelCallback(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void onFinished() {
    Launcher.doNothing();
    Launcher.access$1600(launcher);
    // The null check covers a launcher that has no progress dialog set.
    if (launcher.progressDialog != null) {
      launcher.progressDialog.dismiss();
    }
  }
}

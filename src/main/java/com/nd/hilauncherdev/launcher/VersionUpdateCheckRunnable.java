/*
 * Job queued by VersionUpdateRunnable that asks VersionUpdateManager to check for an update now,
 * using the parent's launcher and that launcher's UI handler.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.webconnect.versionupdate.VersionUpdateManager;

final class VersionUpdateCheckRunnable implements Runnable {
  final VersionUpdateRunnable task;

  VersionUpdateCheckRunnable(VersionUpdateRunnable task) {
    this.task = task;
  }

  @Override
  public final void run() {
    VersionUpdateManager.checkUpdateNow(task.launcher, task.launcher.uiHandler);
  }
}

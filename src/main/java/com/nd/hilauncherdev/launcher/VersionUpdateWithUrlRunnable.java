/*
 * Job queued by VersionUpdateRunnable that starts a download for the upgrade spec string it was
 * given, using the parent's launcher and that launcher's UI handler.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.webconnect.versionupdate.VersionUpdateManager;

final class VersionUpdateWithUrlRunnable implements Runnable {
  final VersionUpdateRunnable task;

  private final String url;

  VersionUpdateWithUrlRunnable(VersionUpdateRunnable task, String url) {
    this.task = task;
    this.url = url;
  }

  @Override
  public final void run() {
    VersionUpdateManager.startDownload(task.launcher, task.launcher.uiHandler, url);
  }
}

/*
 * Runnable that, each time it runs, asks the held launcher to start SoftUpdateService with an
 * explicit intent that uses the launcher as context.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

import com.nd.hilauncherdev.webconnect.versionupdate.SoftUpdateService;

/** Starts the soft-update service. */
final class SoftUpdateServiceStarter implements Runnable {
  final Launcher launcher;

  SoftUpdateServiceStarter(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void run() {
    launcher.startService(new Intent(launcher, SoftUpdateService.class));
  }
}

/*
 * Runnable that, each time it runs, asks the held launcher to start UserStateService with an
 * explicit intent that uses the launcher as context.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

import com.nd.hilauncherdev.launcher.support.UserStateService;

/** Starts the user-state service. */
final class UserStateServiceStarter implements Runnable {
  final Launcher launcher;

  UserStateServiceStarter(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void run() {
    launcher.startService(new Intent(launcher, UserStateService.class));
  }
}

/*
 * Runnable that asks the held Launcher to start BatteryNotificationService with an explicit intent
 * that uses the launcher as context; each run sends one start request.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

import com.nd.hilauncherdev.myphone.battery.service.BatteryNotificationService;

/** Starts the battery notification service. */
final class BatteryNotificationServiceStarter implements Runnable {
  final Launcher launcher;

  BatteryNotificationServiceStarter(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void run() {
    launcher.startService(new Intent(launcher, BatteryNotificationService.class));
  }
}

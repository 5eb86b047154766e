/*
 * Runnable that, on each run, asks the held Launcher to start BatteryService through an explicit
 * intent that uses the launcher as context.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

import com.nd.hilauncherdev.myphone.battery.mybattery.service.BatteryService;

/** Starts the battery service. */
final class BatteryServiceStarter implements Runnable {
  final Launcher launcher;

  BatteryServiceStarter(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void run() {
    launcher.startService(new Intent(launcher, BatteryService.class));
  }
}

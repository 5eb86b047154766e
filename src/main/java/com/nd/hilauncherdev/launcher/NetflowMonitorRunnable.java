/*
 * Runnable that starts flow monitoring for the launcher and records the netflow plugin as started,
 * but only while FlowMonitoringHelper reports the start_net_lis flag as unset; otherwise a run
 * does nothing.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.myphone.common.PluginUtils;
import com.nd.hilauncherdev.myphone.nettraffic.FlowMonitoringHelper;

/** Starts the netflow monitor plugin. */
final class NetflowMonitorRunnable implements Runnable {
  final Launcher launcher;

  NetflowMonitorRunnable(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void run() {
    if (!FlowMonitoringHelper.isFlagSet("start_net_lis")) {
      FlowMonitoringHelper.startMonitoring(launcher);
      PluginUtils.onPluginStarted(launcher, "com.vellano.launcher.netflow.jar", "com.vellano.launcher.netflow");
    }
  }
}

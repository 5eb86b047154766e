/*
 * Starts the flow float service only when the boolean setting start_net_lis reads false; when it
 * reads true nothing happens.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.myphone.nettraffic.FlowMonitoringHelper;

final class NetFlowMonitorStarter
  implements Runnable
{
  final Launcher launcher;

  NetFlowMonitorStarter(Launcher launcher)
  {
    this.launcher = launcher;
  }

  @Override
  public final void run()
  {
    if (!FlowMonitoringHelper.getBooleanSetting("start_net_lis"))
      FlowMonitoringHelper.startFloatService(this.launcher);
  }
}

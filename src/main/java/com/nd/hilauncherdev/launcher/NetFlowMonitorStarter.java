package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.myphone.nettraffic.FlowMonitoringHelper;

final class NetFlowMonitorStarter
  implements Runnable
{
  final Launcher launcher;

  NetFlowMonitorStarter(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  @Override
  public final void run()
  {
    if (!FlowMonitoringHelper.isFlagSet("start_net_lis"))
      FlowMonitoringHelper.startMonitoring(this.launcher);
  }
}

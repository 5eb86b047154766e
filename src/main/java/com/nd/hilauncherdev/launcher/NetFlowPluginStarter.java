/*
 * Makes sure the netflow plugin is installed, then starts the flow float service.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.datamodel.LauncherConfig;
import com.nd.hilauncherdev.dynamic.loader.PluginInstaller;
import com.nd.hilauncherdev.kitset.util.AppInstallUtil;
import com.nd.hilauncherdev.myphone.nettraffic.FlowMonitoringHelper;
import com.nd.hilauncherdev.widget.shop.model.PluginType;

final class NetFlowPluginStarter
  implements Runnable
{
  final Launcher launcher;

  NetFlowPluginStarter(Launcher launcher)
  {
    this.launcher = launcher;
  }

  @Override
  public final void run()
  {
    // The install runs only when the plugin is missing from PLUGIN_DIR; the float service starts
    // in either case, after any install call has returned.
    if (!AppInstallUtil.isPluginInstalled(this.launcher, LauncherConfig.PLUGIN_DIR, "com.vellano.launcher.netflow"))
      PluginInstaller.installPlugin(this.launcher, PluginType.MYPHONE_TYPE, "com.vellano.launcher.netflow", "com.vellano.launcher.netflow.jar");
    FlowMonitoringHelper.startFloatService(this.launcher);
  }
}

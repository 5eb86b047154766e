/*
 * Installs the private zone plugin when it is missing, then starts its communication monitor
 * service.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

import com.nd.hilauncherdev.datamodel.LauncherConfig;
import com.nd.hilauncherdev.dynamic.loader.PluginInstaller;
import com.nd.hilauncherdev.kitset.util.AppInstallUtil;
import com.nd.hilauncherdev.widget.shop.model.PluginType;

final class PrivateZoneServiceStarter
  implements Runnable
{
  final Launcher launcher;

  PrivateZoneServiceStarter(Launcher launcher)
  {
    this.launcher = launcher;
  }

  @Override
  public final void run()
  {
    // The install check runs first, so the service start below comes after any install; the start
    // happens whether or not an install was needed.
    if (!AppInstallUtil.isPluginInstalled(this.launcher, LauncherConfig.PLUGIN_DIR, "com.nd.hilauncherdev.myphone.privatezone"))
      PluginInstaller.installPlugin(this.launcher, PluginType.MYPHONE_TYPE, "com.nd.hilauncherdev.myphone.privatezone", "com.nd.hilauncherdev.myphone.privatezone.jar");
    Intent intent = new Intent();
    // setClassName with the launcher as context names the service class inside the launcher's own
    // package.
    intent.setClassName(this.launcher, "com.nd.hilauncherdev.privatezone.service.CommunicationMonitorService");
    this.launcher.startService(intent);
  }
}

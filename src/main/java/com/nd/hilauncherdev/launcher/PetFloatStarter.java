/*
 * Brings the petfloat plugin up to date when needed, then starts its PetFloatService through
 * PluginLoaderActivityForDialog. Intent extras tell the service which path was taken: auto_update,
 * update and update_version, plus old_versionName on a fresh install.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

import com.nd.hilauncherdev.datamodel.LauncherConfig;
import com.nd.hilauncherdev.dynamic.PluginLoaderActivityForDialog;
import com.nd.hilauncherdev.dynamic.loader.PluginInstaller;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.common.PluginStateChecker;
import com.nd.hilauncherdev.myphone.common.PluginVersionInfo;
import com.nd.hilauncherdev.myphone.plugin.PetPluginRegistry;
import com.nd.hilauncherdev.myphone.plugin.PluginInfo;
import com.nd.hilauncherdev.widget.shop.model.PluginType;
import com.nd.hilauncherdev.widget.shop.model.PluginUpdateMode;

final class PetFloatStarter
  implements Runnable
{
  final Launcher launcher;

  PetFloatStarter(Launcher launcher)
  {
    this.launcher = launcher;
  }

  @Override
  public final void run()
  {
    PluginInfo pluginInfo = PetPluginRegistry.getInstance().getPluginInfo("com.baidu.launcher.petfloat");
    String jarPath = LauncherConfig.PLUGIN_DIR + "com.baidu.launcher.petfloat.jar";
    int installedVersionCode = PluginStateChecker.getPluginVersionCode(this.launcher, jarPath);
    Intent intent = new Intent();
    // An update path runs only when the registry knows the plugin, the installed jar's version
    // code is lower, and no launcher upgrade is required; otherwise the installed version is
    // reported as is.
    if ((pluginInfo != null) && (installedVersionCode < pluginInfo.versionCode) && (!PluginStateChecker.isLauncherUpgradeRequired(pluginInfo)))
    {
      PluginVersionInfo versionInfo = PluginStateChecker.findLatestPluginArchive(this.launcher, LauncherConfig.DOWNLOAD_DIR, "com.baidu.launcher.petfloat");
      // Example: installed 3 and required 5; a downloaded archive at 5 or more is copied and
      // installed as an update with update_version set to the archive's code, while an archive at
      // 4 falls to a full install with update_version 5.
      if (versionInfo.versionCode >= pluginInfo.versionCode)
      {
        // a new enough jar was already downloaded, move it into the plugin directory
        FileUtil.copyFile(LauncherConfig.DOWNLOAD_DIR + "/com.baidu.launcher.petfloat.jar", LauncherConfig.PLUGIN_DIR + "/com.baidu.launcher.petfloat.jar");
        intent.putExtra("auto_update", true);
        intent.putExtra("update_version", versionInfo.versionCode);
        PluginInstaller.installPluginUpdate(this.launcher, PluginType.MYPHONE_TYPE, PluginUpdateMode.ONLINE_WIFI_TYPE, "", "com.baidu.launcher.petfloat.jar", null);
      }
      else
      {
        intent.putExtra("update", true);
        intent.putExtra("update_version", pluginInfo.versionCode);
        String oldVersionName = PluginStateChecker.getPluginVersionName(this.launcher, jarPath);
        intent.putExtra("old_versionName", oldVersionName);
        PluginInstaller.installPlugin(this.launcher, PluginType.MYPHONE_TYPE, "com.baidu.launcher.petfloat", "com.baidu.launcher.petfloat.jar");
      }
      // On either update path, non-empty update info also sets auto_update true.
      String updateInfo = PluginInstaller.getUpdateInfo(this.launcher, "com.baidu.launcher.petfloat");
      if ((updateInfo != null) && (!"".equals(updateInfo)))
        intent.putExtra("auto_update", true);
    }
    else
    {
      // No update: the service starts with the version already installed.
      intent.putExtra("auto_update", true);
      intent.putExtra("update_version", installedVersionCode);
    }
    // The main class extra is set on every path before the service starts.
    intent.putExtra("pluginLoaderActivity.MainClassName", "com.baidu.launcher.petfloat.service.PetFloatService");
    PluginLoaderActivityForDialog.startPluginService(this.launcher, jarPath, "com.baidu.launcher.petfloat", intent);
  }
}

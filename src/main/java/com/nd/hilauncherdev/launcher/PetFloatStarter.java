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

  PetFloatStarter(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  @Override
  public final void run()
  {
    PluginInfo localPluginInfo = PetPluginRegistry.getInstance().getPluginInfo("com.baidu.launcher.petfloat");
    String jarPath = LauncherConfig.PLUGIN_DIR + "com.baidu.launcher.petfloat.jar";
    int installedVersionCode = PluginStateChecker.getPluginVersionCode(this.launcher, jarPath);
    Intent localIntent = new Intent();
    if ((installedVersionCode < localPluginInfo.versionCode) && (!PluginStateChecker.isLauncherUpgradeRequired(localPluginInfo)))
    {
      PluginVersionInfo localPluginVersionInfo = PluginStateChecker.findLatestPluginArchive(this.launcher, LauncherConfig.DOWNLOAD_DIR, "com.baidu.launcher.petfloat");
      if (localPluginVersionInfo.versionCode >= localPluginInfo.versionCode)
      {
        // a new enough jar was already downloaded, move it into the plugin directory
        FileUtil.copyFile(LauncherConfig.DOWNLOAD_DIR + "/com.baidu.launcher.petfloat.jar", LauncherConfig.PLUGIN_DIR + "/com.baidu.launcher.petfloat.jar");
        localIntent.putExtra("auto_update", true);
        localIntent.putExtra("update_version", localPluginVersionInfo.versionCode);
        PluginInstaller.installPluginUpdate(this.launcher, PluginType.MYPHONE_TYPE, PluginUpdateMode.ONLINE_WIFI_TYPE, "", "com.baidu.launcher.petfloat.jar", null);
      }
      else
      {
        localIntent.putExtra("update", true);
        localIntent.putExtra("update_version", localPluginInfo.versionCode);
        String oldVersionName = PluginStateChecker.getPluginVersionName(this.launcher, jarPath);
        localIntent.putExtra("old_versionName", oldVersionName);
        PluginInstaller.installPlugin(this.launcher, PluginType.MYPHONE_TYPE, "com.baidu.launcher.petfloat", "com.baidu.launcher.petfloat.jar");
      }
      String updateInfo = PluginInstaller.getUpdateInfo(this.launcher, "com.baidu.launcher.petfloat");
      if ((updateInfo != null) && (!"".equals(updateInfo)))
        localIntent.putExtra("auto_update", true);
    }
    else
    {
      localIntent.putExtra("auto_update", true);
      localIntent.putExtra("update_version", installedVersionCode);
    }
    localIntent.putExtra("pluginLoaderActivity.MainClassName", "com.baidu.launcher.petfloat.service.PetFloatService");
    PluginLoaderActivityForDialog.startPluginService(this.launcher, jarPath, "com.baidu.launcher.petfloat", localIntent);
  }
}

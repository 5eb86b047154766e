/*
 * Decides how to launch the pet floating plugin service by comparing three versions: the jar
 * installed in the plugin directory, the latest version in the distribute info, and any jar
 * waiting in the update directory. The result is written as extras on one intent. That intent is
 * passed, with the main service class name, to PluginLoaderActivityForDialog.startPluginService,
 * and the plugin is then recorded as started.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.dynamic.PluginLoaderActivityForDialog;
import com.nd.hilauncherdev.dynamic.plugin.PluginActivityHelper;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.common.PluginUtils;
import com.nd.hilauncherdev.myphone.common.PluginVersionInfo;
import com.nd.hilauncherdev.myphone.distribute.DistributeInfo;
import com.nd.hilauncherdev.myphone.distribute.DistributeUpdater;
import com.nd.hilauncherdev.widget.shop.data.OnlineTypes;
import com.nd.hilauncherdev.widget.shop.data.ShopTypes;

/** Starts pet floating plugin. */
final class PetFloatPluginRunnable implements Runnable {
  final Launcher launcher;

  PetFloatPluginRunnable(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void run() {
    DistributeInfo mPetFloatService = DistributeUpdater.getInstance().getDistributeInfo("com.baidu.launcher.petfloat");
    int petFloatVersion = PluginUtils.getPluginVersion(launcher, ContextHolder.PLUGIN_DIR + "com.baidu.launcher.petfloat.jar");
    Intent mIntent = new Intent();
    // Missing distribute info, an installed version at least as new as the remote one, or an
    // update marked to be skipped all mean the installed jar runs as it is, flagged auto_update
    // with its own version. For example, installed 5 and remote 5 takes this path, while installed
    // 4 and remote 5 goes to the else branch.
    if (mPetFloatService == null || petFloatVersion >= mPetFloatService.versionCode || PluginUtils.shouldSkipUpdate(mPetFloatService)) {
      mIntent.putExtra("auto_update", true);
      mIntent.putExtra("update_version", petFloatVersion);
    } else {
      PluginVersionInfo info = PluginUtils.getPluginInfo(this.launcher, ContextHolder.PLUGIN_UPDATE_DIR, "com.baidu.launcher.petfloat");
      // If the downloaded jar is at least as new as the remote version, it is copied over the
      // installed jar and recorded as an automatic update, with update_version set to the
      // downloaded version.
      if (info.versionCode >= mPetFloatService.versionCode) {
        FileUtil.copyFile(ContextHolder.PLUGIN_UPDATE_DIR + "/" + "com.baidu.launcher.petfloat.jar", ContextHolder.PLUGIN_DIR + "/" + "com.baidu.launcher.petfloat.jar");
        mIntent.putExtra("auto_update", true);
        mIntent.putExtra("update_version", info.versionCode);
        PluginActivityHelper.recordAutoUpdate(launcher, ShopTypes.MYPHONE_TYPE,
            OnlineTypes.ONLINE_WIFI_TYPE, "", "com.baidu.launcher.petfloat.jar", null);
      } else {
        // Otherwise the intent requests an update to the remote version and carries the installed
        // jar's version name, and the update is recorded.
        mIntent.putExtra("update", true);
        mIntent.putExtra("update_version", mPetFloatService.versionCode);
        mIntent.putExtra("old_versionName", PluginUtils.getVersionName(this.launcher, ContextHolder.PLUGIN_DIR + "com.baidu.launcher.petfloat.jar"));
        PluginActivityHelper.recordUpdate(launcher, ShopTypes.MYPHONE_TYPE,
            "com.baidu.launcher.petfloat", "com.baidu.launcher.petfloat.jar");
      }
      String petFloatFlowLister = PluginActivityHelper.getAutoUpdateRecord(this.launcher, "com.baidu.launcher.petfloat");
      // A non-empty auto-update record also sets auto_update, even when the update extra was set
      // above.
      if (petFloatFlowLister != null && !"".equals(petFloatFlowLister)) {
        mIntent.putExtra("auto_update", true);
      }
    }
    mIntent.putExtra("pluginLoaderActivity.MainClassName", "com.baidu.launcher.petfloat.service.PetFloatService");
    PluginLoaderActivityForDialog.startPluginService(launcher,
        ContextHolder.PLUGIN_DIR + "com.baidu.launcher.petfloat.jar", "com.baidu.launcher.petfloat", mIntent);
    PluginUtils.onPluginStarted(launcher, "com.baidu.launcher.petfloat.jar", "com.baidu.launcher.petfloat");
  }
}

/*
 * Opens a pet-float plugin through a dialog-style transfer activity. It sets the title and icon,
 * names the plugin's entry activity on the intent, then compares the installed plugin jar's
 * version with the distributed version and adds update extras before startTransfer runs.
 */
package com.nd.hilauncherdev.myphone.pet;

import android.content.Context;
import android.content.SharedPreferences;
import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.myphone.distribute.DistributeInfo;
import com.nd.hilauncherdev.myphone.distribute.DistributeUpdater;
import com.nd.hilauncherdev.myphone.common.BaseTransferActivityForDialog;
import com.nd.hilauncherdev.myphone.common.PluginUtils;

public class PetActivity extends BaseTransferActivityForDialog {
    @Override
    public final void initViews(){
        setTitle(R.string.appwidget_round_pet);
        setPluginIcon(R.drawable.pet_launcher_logo);
        // The plugin loader reads this extra to pick the class to open, so it has to be on the
        // intent before startTransfer is called.
        getIntent().putExtra("pluginLoaderActivity.MainClassName", "com.baidu.launcher.petfloat.activity.PetSettingActivity");
        DistributeInfo distributeInfo = DistributeUpdater.getInstance().getDistributeInfo("com.baidu.launcher.petfloat");

        int oldVersion = PluginUtils.getPluginVersion(this, ContextHolder.PLUGIN_DIR + "com.baidu.launcher.petfloat.jar");
        // A version of zero or below counts as no installed jar. Otherwise update extras are added
        // only when the installed version is lower and no download is running. For example,
        // installed 3 and offered 5 gives update_version 5, while equal versions add nothing.
        if (oldVersion <= 0) {
            getIntent().putExtra("auto_update", false);
        } else if (oldVersion < distributeInfo.version && !PluginUtils.isDownloading(distributeInfo)) {
            // 存在更老的版本时，提示升级
            SharedPreferences sharedPreferences = getSharedPreferences(
                    "ShortCutSlotPrefs", Context.MODE_PRIVATE);
            // The update flag is set only when this stored preference is true, and a missing key
            // counts as false.
            if (sharedPreferences.getBoolean("is_float_window_show", false)) {
                getIntent().putExtra("update", true);
            }
            getIntent().putExtra("update_version", distributeInfo.version);
            getIntent().putExtra("old_versionName", PluginUtils.getVersionName(this, ContextHolder.PLUGIN_DIR + "com.baidu.launcher.petfloat.jar"));
        }

        startTransfer("com.baidu.launcher.petfloat", "com.baidu.launcher.petfloat.jar");
    }
}

/*
 * When a broadcast carries a non-empty packageName extra, registers "apk_" plus that name as a
 * local scene, using the same value for both id arguments. It then asks the detail screen to
 * refresh its scene state; broadcasts without the extra are ignored.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

// Broadcast receiver listening for APK installation events
final class SceneDetailApkInstallReceiver extends BroadcastReceiver {

    final SceneShopDetailActivity detailActivity;

    SceneDetailApkInstallReceiver(SceneShopDetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent data) {
        String packageName = data.getStringExtra("packageName");
        if (!TextUtils.isEmpty(packageName)) {
            packageName = "apk_" + packageName;
            SceneRepository.getInstance().convertToLocalScene(packageName, packageName, "");

            detailActivity.refreshSceneState();
        }
    }

}

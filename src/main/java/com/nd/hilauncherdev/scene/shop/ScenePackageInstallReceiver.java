/*
 * When a broadcast names a package in its packageName extra, converts "apk_" plus that name into a
 * local scene in the repository. It then posts messages 1 and 2 to the main shop activity, as
 * MainPackageChangeReceiver does for system installs. Empty or missing names are ignored.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

// Broadcast receiver listening for APK installation events
final class ScenePackageInstallReceiver extends BroadcastReceiver {

    final SceneShopMainActivity activity;

    ScenePackageInstallReceiver(SceneShopMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent data) {
        String packageName = data.getStringExtra("packageName");
        if (!TextUtils.isEmpty(packageName)) {
            packageName = "apk_" + packageName;
            SceneRepository.getInstance().convertToLocalScene(packageName, packageName, "");

            SceneShopMainActivity activity = this.activity;
            activity.postMessage(1);
            activity.postMessage(2);
        }
    }

}

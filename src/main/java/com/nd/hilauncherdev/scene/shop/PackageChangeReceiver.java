/*
 * Keeps local scenes in step with app installs and removals. A scene id is built as "apk_" plus
 * the package name; for example, package a.b gives apk_a.b. An added package is registered as a
 * local scene under that id and a removed one is dropped. Both cases then refresh the activity,
 * and other actions are ignored.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PackageChangeReceiver extends BroadcastReceiver {
    private final SceneShopDetailActivity activity;

    PackageChangeReceiver(SceneShopDetailActivity sceneShopDetailActivity) {
        this.activity = sceneShopDetailActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent must carry data, because getData is dereferenced before any check.
        String packageName = intent.getData().getSchemeSpecificPart();
        if (packageName != null) {
            String sceneId = "apk_" + packageName;
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                SceneRepository.getInstance().convertToLocalScene(sceneId, sceneId, "");
                activity.refreshSceneState();

            } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                SceneRepository.getInstance().removeLocalScene(sceneId);
                activity.refreshSceneState();
            }
        }
    }

}

/*
 * Mirrors system package installs and removals into the scene repository for the main shop screen.
 * The package name in the intent's data URI is prefixed with "apk_" to form a scene id. An add
 * converts that id into a local scene and a removal deletes it. Either way, messages 1 and 2 are
 * then posted to the activity in that order; other actions are ignored.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MainPackageChangeReceiver extends BroadcastReceiver {

    final SceneShopMainActivity activity;

    MainPackageChangeReceiver(SceneShopMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent data) {
        String packageName = data.getData().getSchemeSpecificPart();
        if (packageName != null) {
            packageName = "apk_" + packageName;
            if (data.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                SceneRepository.getInstance().convertToLocalScene(packageName, packageName, "");

                SceneShopMainActivity activity = this.activity;
                activity.postMessage(1);
                activity.postMessage(2);
            } else if (data.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
                SceneRepository.getInstance().removeLocalScene(packageName);

                SceneShopMainActivity activity = this.activity;
                activity.postMessage(1);
                activity.postMessage(2);
            }
        }
    }

}

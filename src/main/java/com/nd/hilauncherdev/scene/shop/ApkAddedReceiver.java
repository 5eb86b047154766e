/*
 * Handles a broadcast carrying a "packageName" extra. It converts the online scene "apk_<package>"
 * into a local scene, then posts codes 1 and 2 so the activity reloads both scene lists.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class ApkAddedReceiver extends BroadcastReceiver {
	
	final SceneShopMainActivity activity;
	
	ApkAddedReceiver(SceneShopMainActivity aty) {
		this.activity = aty;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		String packageName = intent.getStringExtra("packageName");
		if (!TextUtils.isEmpty(packageName)) {
			// Example: the package com.example.pack gives "apk_com.example.pack" as both the scene
			// id and the apk name, with an empty scene folder.
			String sceneId = "apk_" + packageName;
			SceneRepository.getInstance().convertToLocalScene(sceneId, sceneId, "");
			activity.postMessage(1);
			activity.postMessage(2);
		}
	}
}

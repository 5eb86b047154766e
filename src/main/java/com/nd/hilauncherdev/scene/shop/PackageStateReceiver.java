/*
 * Keeps local scenes in step with package installs and removals. An added package converts the
 * online scene "apk_<package>" to a local one, and a removed package drops the local scene with
 * that id. Either case posts codes 1 and 2 to reload both lists; other actions are ignored.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PackageStateReceiver extends BroadcastReceiver {
	
	final SceneShopMainActivity activity;
	
	PackageStateReceiver(SceneShopMainActivity aty) {
		this.activity = aty;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// For package broadcasts the data URI is "package:<name>", so the scheme-specific part is
		// the bare package name.
		String packageName = intent.getData().getSchemeSpecificPart();
		if (packageName == null) return;
		
		String sceneId = "apk_" + packageName;
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			SceneRepository.getInstance().convertToLocalScene(sceneId, sceneId, "");
			activity.postMessage(1);
			activity.postMessage(2);
		} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			SceneRepository.getInstance().removeLocalScene(sceneId);
			activity.postMessage(1);
			activity.postMessage(2);
		}
	}
}

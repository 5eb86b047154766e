/*
 * Reloads all scenes in the activity only when the "installed" extra is true. A missing extra
 * counts as false, so such intents are ignored; the other extras read here do not affect the
 * result.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SceneInstalledReceiver extends BroadcastReceiver {
	
	final SceneShopMainActivity activity;
	
	SceneInstalledReceiver(SceneShopMainActivity aty) {
		this.activity = aty;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		boolean installed = intent.getBooleanExtra("installed", false);
		if (installed) {
			String sceneId = intent.getStringExtra("sceneId");
			String themeId = intent.getStringExtra("themeId");
			String installPath = intent.getStringExtra("installPath");
			
			activity.reloadAllScenes();
		}
	}
}

/*
 * Keeps local scenes in step with installed packages. An added package becomes a local scene and a
 * removed one is dropped; either way the popup reloads its adapter. Other actions are ignored.
 */
package com.nd.hilauncherdev.scene.sceneshop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.scene.shop.SceneRepository;

final class PackageChangeReceiver extends BroadcastReceiver {
	final ScenePopup popup;

    PackageChangeReceiver(ScenePopup popup) {
		this.popup = popup;
	}
	
	public final void onReceive(Context context, Intent intent) {
        String packageName = intent.getData().getSchemeSpecificPart();
        if (packageName != null) {
        	// Uses the same "apk_" plus package-name id as ApkLoadedReceiver, so both receivers
        	// address the same entry.
        	String sceneId = "apk_" + packageName;
        	if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
        		SceneRepository.getInstance().convertToLocalScene(sceneId,  sceneId, "");
        		popup.postWhat(3);
			} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
				SceneRepository.getInstance().removeLocalScene(sceneId);
				popup.postWhat(3);
			}
        }
	}
}

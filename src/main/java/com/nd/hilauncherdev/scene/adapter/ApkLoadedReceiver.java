/*
 * Turns an in-app broadcast that names a package into a local scene entry, then asks the popup's
 * handler to reload and resize the grid.
 */
package com.nd.hilauncherdev.scene.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.hilauncherdev.scene.shop.SceneRepository;

final class ApkLoadedReceiver extends BroadcastReceiver {
    private final ScenePopup panel;

    ApkLoadedReceiver(ScenePopup panel){
        this.panel = panel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getStringExtra("packageName");
 	   // A missing or empty packageName extra is ignored.
 	   if (!TextUtils.isEmpty(packageName)) {
	        // The "apk_" prefix matches the id PackageChangeReceiver builds, so both receivers
	        // address the same scene entry.
	        String id = "apk_" + packageName;
        	SceneRepository.getInstance().convertToLocalScene(id, id, "");
        	panel.sendMessageWhat(ScenePopupHandler.RELOAD_LISTVIEW);
 	   }
    }
}

/*
 * Keeps local scenes in step with installed packages. A system package-added broadcast registers a
 * scene whose id is "apk_" plus the package name, and a removal drops that scene. Both then reload
 * the popup's list.
 */
package com.nd.hilauncherdev.scene.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.scene.shop.SceneRepository;

final class PackageChangeReceiver extends BroadcastReceiver {
    private final ScenePopup panel;

    PackageChangeReceiver(ScenePopup panel){
        this.panel = panel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // For data "package:com.example.theme" this yields "com.example.theme", so the id becomes
        // "apk_com.example.theme".
        String packageName = intent.getData().getSchemeSpecificPart();//包名
        
 	   if (packageName != null) {
	        String id = "apk_" + packageName;
	        // Only the two actions show() registers for are handled; any other action does
	        // nothing.
	        if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
	        	SceneRepository.getInstance().convertToLocalScene(id, id, "");
	        	panel.sendMessageWhat(ScenePopupHandler.RELOAD_LISTVIEW);
	        }else if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
	        	SceneRepository.getInstance().removeLocalScene(id);
	     		panel.sendMessageWhat(ScenePopupHandler.RELOAD_LISTVIEW);
	        }
 	   }
    }
}

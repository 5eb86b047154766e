/*
 * Reacts to an apk-loaded broadcast by registering the named package as a local scene and then
 * asking the popup to reload its adapter.
 */
package com.nd.hilauncherdev.scene.sceneshop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.hilauncherdev.scene.shop.SceneRepository;

/**
 * 处理旧场景apk文件加载完成事件
 */
final class ApkLoadedReceiver extends BroadcastReceiver {
	final ScenePopup popup;

    ApkLoadedReceiver(ScenePopup popup) {
		this.popup = popup;
	}
	
	public final void onReceive(Context context, Intent intent) {
		final String packageName = intent.getStringExtra("packageName");
        if (!TextUtils.isEmpty(packageName)) {
        	// The id "apk_" plus the package name is passed twice with an empty third argument. An
        	// empty or missing packageName extra skips both the conversion and the refresh.
        	String sceneId = "apk_" + packageName;
    		SceneRepository.getInstance().convertToLocalScene(sceneId,  sceneId, "");
    		popup.postWhat(3);
        }
	}
}

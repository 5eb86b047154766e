/*
 * Closes the scene popup of the running launcher whenever the scene top-menu dismiss broadcast
 * arrives. The intent's contents are not read, and nothing happens without a launcher.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastReceiverListener;

/**
 * 场景顶部菜单关闭广播
 *
 */
final class SceneMenuDismissReceiver implements BroadcastReceiverListener {
	final LauncherReceiverRegistry owner;

	SceneMenuDismissReceiver(LauncherReceiverRegistry receiverRegistry)
	{
		this.owner = receiverRegistry;
	}

	@Override
	public void onReceive(Context context, Intent intent){
		
		Launcher launcher = LauncherHelper.getLauncher();
		if (launcher == null) return;
			launcher.getScenePopup().dismiss();
	}
}

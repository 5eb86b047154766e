/*
 * Answers the theme refresh broadcast by posting a ThemeRefreshTask to the launcher's uiHandler.
 * The remote apply prompt is then shown when that handler runs it, not inside onReceive. Null
 * intents and a missing launcher are ignored.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastReceiverListener;

/**
 * 主题刷新广播监听
 *
 */
final class ThemeRefreshReceiver implements BroadcastReceiverListener{
	final LauncherReceiverRegistry owner;
	ThemeRefreshReceiver(LauncherReceiverRegistry receiverRegistry)
	{
		this.owner = receiverRegistry;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent == null)
			return;
		
		Launcher launcher = LauncherHelper.getLauncher();
		if (launcher == null)
			return;
		
		launcher.uiHandler.post(new ThemeRefreshTask(this));
	}

}

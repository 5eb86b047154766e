/*
 * Applies a new app-name font and redraws icon labels in response to two internal broadcasts. The
 * modify action stores the font path in settings and re-sends the same intent, extras included,
 * under the refresh action. The registry subscribes this listener to both actions, so that second
 * delivery comes back here and closes the menu panel. Every delivery that passes the null checks
 * ends by redrawing the screens and the dock.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastReceiverListener;
import com.nd.hilauncherdev.settings.SettingsManager;

/**
 * 重置程序名字广播接受器
 * 
 */
final class AppNameFontReceiver implements BroadcastReceiverListener {
	final LauncherReceiverRegistry owner;
	AppNameFontReceiver(LauncherReceiverRegistry receiverRegistry){
		this.owner =  receiverRegistry;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null)
			return;
		Launcher launcher = LauncherHelper.getLauncher();
		if (launcher == null)
			return;

		if (intent.getAction().equals("nd.panda.action.internal.ACTION_MODIFY_APP_NAME_FONT")) {// 修改系统程序名称字体

			String fontStylePath = intent
					.getStringExtra("fontStylePath");
			SettingsManager.getInstance2();
			SettingsManager.setSharedPreferencesValue(fontStylePath);

			intent.setAction("nd.panda.action.internal.refresh.app.name");
			launcher.sendBroadcast(intent);
		} else if (intent.getAction().equals(
				"nd.panda.action.internal.refresh.app.name")) {// 系统程序名称字体修改完后

			// 关闭菜单面板
			launcher.getMenuPanel().hide();

		}

		// 刷新显示的文字: the icons of the screens and the dock draw their names again
		launcher.workspace.refreshScreens();
		launcher.dockbar.refresh();

	}

}

/*
 * Refreshes the launcher after a theme is applied.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.framework.view.bubble.BubbleManager;
import com.nd.hilauncherdev.kitset.crop.CropImageActivity;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastReceiverListener;
import com.nd.hilauncherdev.launcher.config.LauncherChecks;
import com.nd.hilauncherdev.theme.assit.ThemeChangeNotifier;

/**
 * 应用主题Resolver
 *
 */
final class SceneApplyReceiver implements BroadcastReceiverListener {
	final LauncherReceiverRegistry owner;
	SceneApplyReceiver(LauncherReceiverRegistry receiverRegistry)
	{
		this.owner = receiverRegistry;
	}
	@Override
	public void onReceive(Context context, Intent intent){
		
		if (intent == null)
			return;

		Launcher launcher = LauncherHelper.getLauncher();
		if (launcher == null)
			return;
		// 更新不在场景内触发
		if (!intent.getBooleanExtra("applyScene", false)) {
			launcher.adjustDockbarLayout();
		// changeRolling defaults to true, so only an explicit false keeps the old crop cache and
		// leaves the theme-changed flag alone.
		boolean bChangeRolling =  intent.getBooleanExtra("changeRolling", true);
		if (bChangeRolling){
			LauncherChecks.setThemeChanged(context, true);
			//更换主题使原来的crop缓存图片不可用，刷新
			CropImageActivity.clearCache(launcher);
		}
		}
		// 通知所有监听器
		ThemeChangeNotifier.getInstance().notifyListeners();

		launcher.workspace.refreshScreens();
		// 刷新Bubble
		BubbleManager.reset();
		BubbleManager.refresh();
		// The delayed scroll runs last, after screens and bubbles are refreshed.
		launcher.scrollWithDelay(500);
	}
}

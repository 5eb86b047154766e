/*
 * Applies a chosen local theme when its view is clicked. It first schedules message 1 on the
 * activity's handler 30 seconds ahead. For paths ending in "apt" it loads the theme through
 * ThemeManager, and on failure it posts a ThemeApplyRunnable to show a dialog and stops. Otherwise
 * it broadcasts ACTION_THEME_REFRESH.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;

final class ThemeApplyClickListener implements View.OnClickListener {
	
	final LocalThemeManagerActivity managerActivity;
	
	/**
	 * Tag whose toString() is used as the theme file path.
	 */
	private final Object themeTag; 
	
	ThemeApplyClickListener(LocalThemeManagerActivity managerActivity, Object themeTag) {
		this.managerActivity = managerActivity;
		this.themeTag = themeTag;
	}
	
	@Override
	public final void onClick(View v) {
		//发送应用超时检测
		managerActivity.handler.sendEmptyMessageDelayed(1, 30*1000);
		
		String filePath = themeTag.toString();
		// apt主题加载失败时弹出提示，否则直接发刷新广播
		if (themeTag.toString().endsWith("apt")) {
			if (ThemeManager.getInstance().loadAptTheme(filePath) == null) {
				managerActivity.handler.post(new ThemeApplyRunnable(this));
				return;
			}
		}
		// Reached by non-apt paths and by apt themes that loaded.
		managerActivity.sendBroadcast(new Intent(
				ThemeUtils.ACTION_THEME_REFRESH));
	}
}

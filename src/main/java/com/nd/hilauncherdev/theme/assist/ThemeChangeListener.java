package com.nd.hilauncherdev.theme.assist;

public interface ThemeChangeListener {
	
	/**
	 * 主题改变时回调
	 */
	void onThemeChanged();
	
}

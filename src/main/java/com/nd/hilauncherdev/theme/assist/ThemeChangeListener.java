/*
 * Implementers write onThemeChanged only; the default onChanged forwards to it.
 */
package com.nd.hilauncherdev.theme.assist;

public interface ThemeChangeListener extends com.nd.hilauncherdev.theme.assit.ThemeChangeListener {
	
	/**
	 * 主题改变时回调
	 */
	void onThemeChanged();

	default void onChanged() {
		onThemeChanged();
	}
	
}

package com.nd.hilauncherdev.theme.assit;

/**
 * Listener on theme change events
 */
public interface ThemeChangeListener {

	/**
	 * theme changed
	 */
	public void onChanged();
}

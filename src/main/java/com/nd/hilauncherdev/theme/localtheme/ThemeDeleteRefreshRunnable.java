/*
 * Runs on the manager view's handler after a download is deleted. It removes the theme from the
 * grid adapter, which also shifts the selected index, then calls notifyDataSetChanged so the grid
 * redraws.
 */
package com.nd.hilauncherdev.theme.localtheme;

import com.nd.hilauncherdev.theme.dao.ThemeItemConfig;

final class ThemeDeleteRefreshRunnable implements Runnable {
	
	final ThemeDeleteOkListener parent;

	private final ThemeItemConfig themeInfo;

	ThemeDeleteRefreshRunnable(ThemeDeleteOkListener parent, ThemeItemConfig themeInfo) {
		this.parent = parent;
		this.themeInfo = themeInfo;
	}

	@Override
	public final void run() {
		parent.parent.managerView.adapter.removeTheme(themeInfo);
		parent.parent.managerView.adapter.notifyDataSetChanged();
	}
}

/*
 * Runs on the manager view's handler after ThemeOperationConfirmListener deletes a theme. It
 * removes that theme from the grid adapter, adjusting the selected index, and tells the grid to
 * redraw.
 */
package com.nd.hilauncherdev.theme.localtheme;

import com.nd.hilauncherdev.theme.dao.ThemeItemConfig;

final class ThemeOperationRefreshRunnable implements Runnable {

	final ThemeOperationConfirmListener parent;

	private final ThemeItemConfig themeInfo;

	ThemeOperationRefreshRunnable(ThemeOperationConfirmListener parent, ThemeItemConfig themeInfo) {
		this.parent = parent;
		this.themeInfo = themeInfo;
	}

	@Override
	public final void run() {
		parent.parent.managerView.adapter.removeTheme(themeInfo);
		parent.parent.managerView.adapter.notifyDataSetChanged();
	}
}

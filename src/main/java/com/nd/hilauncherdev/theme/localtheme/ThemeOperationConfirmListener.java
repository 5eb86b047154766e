/*
 * Confirm button of the manager view's delete LoadingDialog. It deletes the theme by id through
 * ThemeManager, reports the deletion and posts a ThemeOperationRefreshRunnable so the grid drops
 * the item. When reportStats is set, it then applies theme "0" through ThemeServiceHelper.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.view.View;

import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.ThemeServiceHelper;
import com.nd.hilauncherdev.theme.dao.ThemeItemConfig;
import com.nd.hilauncherdev.theme.receiver.OnlineThemeOperateAssit;

final class ThemeOperationConfirmListener implements View.OnClickListener {
	
	final ThemeOperationDialogListener parent;

	private final ThemeItemConfig themeInfo;

	/**
	 * When true, the click also applies theme "0" after deleting.
	 */
	private final boolean reportStats;

	ThemeOperationConfirmListener(ThemeOperationDialogListener parent, ThemeItemConfig themeInfo, boolean reportStats) {
		this.parent = parent;
		this.themeInfo = themeInfo;
		this.reportStats = reportStats;
	}
	
	@Override
	public final void onClick(View v) {
		ThemeManager.getInstance().deleteTheme(parent.managerView.context, themeInfo.id);
		OnlineThemeOperateAssit.sendThemeDeleteDownlog(themeInfo.id);
		parent.managerView.handler.post(new ThemeOperationRefreshRunnable(this, themeInfo)); 
		if (reportStats) {
			ThemeServiceHelper.applyTheme(parent.managerView.context, "0", true);
		}
	}
}

/*
 * Carries out the deletion started by ThemeDeleteDialogListener. It removes the downloaded theme
 * by id, reports it, then posts a ThemeDeleteRefreshRunnable so the grid adapter drops the item.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.view.View;

import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.dao.ThemeItemConfig;
import com.nd.hilauncherdev.theme.receiver.OnlineThemeOperateAssit;

final class ThemeDeleteOkListener implements View.OnClickListener {
	
	final ThemeDeleteDialogListener parent;
	
	private final ThemeItemConfig themeInfo;
	
	ThemeDeleteOkListener(ThemeDeleteDialogListener parent, ThemeItemConfig themeInfo) {
		this.parent = parent;
		this.themeInfo = themeInfo;
	}
	
	@Override
	public final void onClick(View v) {
		ThemeManager.getInstance().deleteDownloadedTheme(parent.managerView.context, themeInfo.id);
		OnlineThemeOperateAssit.sendThemeDeleteDownlog(themeInfo.id);
		// Posting instead of editing the adapter here keeps adapter changes on the handler's
		// looper thread.
		parent.managerView.handler.post(new ThemeDeleteRefreshRunnable(this, themeInfo));
	}
}

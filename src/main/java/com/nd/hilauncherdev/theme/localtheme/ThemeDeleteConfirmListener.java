/*
 * Confirm button of the delete dialog opened from the theme detail screen. It deletes the shown
 * theme by id through ThemeManager, reports the deletion with that id, broadcasts
 * ACTION_THEME_REFRESH so lists reload, and finishes the detail activity.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;
import com.nd.hilauncherdev.theme.receiver.OnlineThemeOperateAssit;

/**
 * 主题删除确认框点击事件监听
 */
final class ThemeDeleteConfirmListener implements View.OnClickListener {
	
	final ThemeUninstallClickListener parentListener;
	
	ThemeDeleteConfirmListener(ThemeUninstallClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public final void onClick(View v) {
		ThemeManager.getInstance().deleteTheme(parentListener.detailActivity.context, parentListener.detailActivity.theme.getId());

		OnlineThemeOperateAssit.sendThemeDeleteDownlog(parentListener.detailActivity.theme.getId());

		parentListener.detailActivity.sendBroadcast(new Intent(
				ThemeUtils.ACTION_THEME_REFRESH));

		// The detail screen is closed once its theme is gone.
		parentListener.detailActivity.finish();
	}

}

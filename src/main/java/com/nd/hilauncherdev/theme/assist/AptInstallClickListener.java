/*
 * Handles a confirm click for a theme package file. It maps the file path to a theme id and asks
 * ThemeHelper whether the launcher can apply that theme. If so, it broadcasts that the package was
 * installed and then applies the theme.
 */
package com.nd.hilauncherdev.theme.assist;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.theme.ThemeHelper;
import com.nd.hilauncherdev.theme.ThemeManager;

final class AptInstallClickListener implements View.OnClickListener {

	private final String themePath;
	private final Launcher launcher;
	private final String serverThemeId;
	private final Context context;

	AptInstallClickListener(String themePath, Launcher launcher,
			String serverThemeId, Context context) {
		this.themePath = themePath;
		this.launcher = launcher;
		this.serverThemeId = serverThemeId;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		// An empty id means the path is not a known theme, so the click does nothing.
		String themeID = ThemeManager.getInstance().getThemeIdByPath(themePath);
		if (!StringUtils.isEmpty(themeID)) {
			if (ThemeHelper.canApplyTheme(launcher, launcher.handler, themeID)) {
				// 广播主题apt文件已安装
				Intent intent = new Intent(
						"nd.pandahome.external.response.theme.apt.install");
				intent.putExtra("themeid", themeID);
				intent.putExtra("serverThemeID", serverThemeId);
				// FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in apps that are still in the
				// stopped state get this broadcast too.
				intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				context.sendBroadcast(intent);
				ThemeHelper.applyThemeSimple(context, themeID,
						true, false);
			}
		}
	}
}

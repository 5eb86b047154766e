/*
 * Background step of ThemeAssist.applyInstalledTheme. When the package is not yet installed as a
 * theme, it parses that single package with ThemeParseThread and broadcasts ACTION_THEME_CHANGED
 * so theme lists reload. An installed package causes no work and no broadcast.
 */
package com.nd.hilauncherdev.theme.assist;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;
import com.nd.hilauncherdev.theme.parse.resources.ThemeParseThread;

import java.util.ArrayList;
import java.util.List;

final class ThemeInstallBroadcastTask implements Runnable {

	private final Context context;
	private final String themePackage;

	ThemeInstallBroadcastTask(Context context, String themePackage) {
		this.context = context;
		this.themePackage = themePackage;
	}

	@Override
	public final void run() {
		ThemeManager.getInstance();
		if (!ThemeManager.isThemeInstalled(context, themePackage)) {
			List<String> pkgs = new ArrayList<String>();
			pkgs.add(themePackage);
			ThemeParseThread.parseThemes(context, pkgs);
			Intent intent = new Intent(ThemeUtils.ACTION_THEME_CHANGED);
			context.sendBroadcast(intent);
		}
	}
}

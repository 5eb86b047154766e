/*
 * Server side of the local theme binder interface: remote calls are passed on to the theme code.
 * applyTheme applies a whole theme through ThemeUtils, and refreshList applies single modules
 * through ThemeManager and then tells listeners to reload their module lists.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.theme.module.ThemeEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题管理服务Stub绑定类
 * 
 */
final class LocalThemeBinder extends LocalThemeServiceStub {

	final LocalThemeService owner;

	LocalThemeBinder(final LocalThemeService paramPandaHomeService) {
		this.owner = paramPandaHomeService;
	}

	@Override
	public final void applyTheme(final String paramString, 
			boolean paramIcons) {
		// Uses the owning service's context, which LocalThemeService sets in onCreate; the
		// wallpaper flag is always true.
		ThemeUtils.applyThemeWithFlags(owner.context, paramString, true, paramIcons);
	}

	/**
	 * The first argument is the theme id and the second the module id; theme id "0" gives theme
	 * type 0 and any other id gives type 1.
	 */
	@Override
	public final void refreshList(String paramString1, String paramString2) {
		ThemeEntry localThemeEntry = new ThemeEntry();
		localThemeEntry.setThemeId(paramString1);
		localThemeEntry.setModuleId(paramString2);

		if ("0".equals(paramString1)) {
			localThemeEntry.setThemeType(0);
		} else {
			localThemeEntry.setThemeType(1);
		}

		List localList = new ArrayList();
		localList.add(localThemeEntry);
		// An icons module also gets a wallpaper entry for the same theme. Example:
		// refreshList("12", "icons") applies (12, icons, type 1) and (12, wallpaper, type 1);
		// refreshList("12", "dock") applies one entry.
		if ("icons".equals(paramString2)) {
			ThemeEntry localThemeEntry2 = new ThemeEntry();
			localThemeEntry2.setThemeId(paramString1);
			localThemeEntry2.setModuleId("wallpaper");
			if ("0".equals(paramString1)) {
				localThemeEntry2.setThemeType(0);
			} else {
				localThemeEntry2.setThemeType(1);
			}
			localList.add(localThemeEntry2);
		}
		ThemeManager localThemeManager = ThemeManager.getInstance();
		Context localLauncher = LauncherHelper.getContext();
		// Modules are applied with the launcher's context, not the service's.
		localThemeManager.applyModules(localLauncher, localList, null, false);
		// Sent after applyModules returns so that receivers reload their lists after the change.
		LauncherHelper.getContext().sendBroadcast(new Intent("nd.panda.module.list.refresh"));
	}
}

package com.nd.hilauncherdev.theme.localtheme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.theme.ThemeHelper;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;
import com.nd.hilauncherdev.theme.storage.ThemeDirectories;

import java.io.File;

/**
 * The themes installed on this phone, as the launcher follows them: it reloads its look when they
 * change, and falls back to the default theme when the applied one's files are gone.
 */
public class LocalThemeManager {

	private static LocalThemeManager instance;

	private BroadcastReceiver receiver;

	public static synchronized LocalThemeManager getInstance() {
		if (instance == null) {
			instance = new LocalThemeManager();
		}
		return instance;
	}

	/** Whether any theme besides the default one is installed. */
	public static boolean hasLocalTheme() {
		return ThemeManager.getThemeCount() > 0;
	}

	/** The launcher reloads the applied theme when themes change. */
	public synchronized void addListener(final Launcher launcher) {
		if (receiver != null) {
			return;
		}
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				ThemeManager.getInstance().refreshCurrentTheme();
			}
		};
		launcher.registerReceiver(receiver, new IntentFilter(ThemeUtils.ACTION_THEME_CHANGED));
	}

	public synchronized void removeListener(Launcher launcher) {
		if (receiver != null) {
			try {
				launcher.unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
				// not registered with this launcher
			}
			receiver = null;
		}
	}

	/** Whether the applied theme's folder is gone. */
	public boolean shouldCleanLocalThemeData() {
		ThemeManager2.init(AppContextHolder.getContext());
		String themeId = ThemeManager2.getCurrentThemeId();
		return !"0".equals(themeId) && !new File(ThemeManager.getInstance().getCurrentTheme().getPath()).isDirectory()
				&& !new File(ThemeDirectories.getThemePath(themeId)).isDirectory();
	}

	/** Forgets the theme whose folder is gone and applies the default theme. */
	public void cleanLocalThemeData(Launcher launcher) {
		String themeId = ThemeManager2.getCurrentThemeId();
		ThemeManager.deleteTheme(launcher, themeId);
		ThemeHelper.applyThemeSimple(launcher, "0", true, false);
	}
}

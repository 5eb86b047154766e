/*
 * Static one-shot wrapper around ThemeServiceConnection. Each public call binds the shared
 * connection, forwards the call and then unbinds and drops the connection, so a binding is
 * normally released when its call ends.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.content.Intent;

public final class ThemeServiceHelper {
	/**
	 * Shared by all calls; null means no connection is held.
	 */
	private static ThemeServiceConnection connection = null;

	private static void bindThemeService(final Context c) {
		// An existing connection is reused. If bindService throws after construction, the
		// connection stays set and the error is only printed.
		if (connection == null) {
			try {
				connection = new ThemeServiceConnection(c);
				c.bindService(new Intent(c, LocalThemeService.class), connection, Context.BIND_AUTO_CREATE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static void unbindThemeService(final Context c) {
		if (connection != null) {
			try {
				c.unbindService(connection);
				// Cleared only when unbindService returns, so after a failed unbind the connection
				// is kept for the next call.
				connection = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 应用主题
	public static void applyTheme(final Context c, final String themeId, final boolean showPreview) {
		bindThemeService(c);
		// Null only when the ThemeServiceConnection constructor threw.
		if (connection != null) {
			connection.applyTheme(themeId, showPreview);
		}
		unbindThemeService(c);
	}

	public static void refreshModuleList(final Context c, final String themeId, final String module) {
		bindThemeService(c);
		if (connection != null) {
			connection.refreshModuleList(themeId, module);
		}
		unbindThemeService(c);
	}

	public static void applyThemeWithOptions(final Context c, final String themeId, final boolean uninstallPrevious, final boolean isFastBoot) {
		bindThemeService(c);
		if (connection != null) {
			connection.applyThemeWithOptions(themeId, uninstallPrevious, isFastBoot);
		}
		unbindThemeService(c);
	}

	public static void refreshList(final Context c, final String themeId, final String module) {
		// Delegates directly with the same arguments.
		refreshModuleList(c, themeId, module);
	}
}

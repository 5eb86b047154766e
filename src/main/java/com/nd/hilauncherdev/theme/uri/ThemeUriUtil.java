package com.nd.hilauncherdev.theme.uri;

/**
 * Shortcut uris that open a theme rather than an app.
 */
public final class ThemeUriUtil {

	private ThemeUriUtil() {
	}

	public static boolean isThemeUri(String uri) {
		return uri != null && (uri.contains("com.nd.android.pandahome.theme") || uri.startsWith("pandatheme:")
				|| uri.startsWith("apttheme:") || uri.contains(".apt;") || uri.endsWith(".apt"));
	}
}

package com.nd.hilauncherdev.theme.module;

/**
 * The kinds of theme modules: the module key (its folder, '@' for '/'), the shop's marker for
 * it, and the code used in preference names.
 */
public final class ThemeCategories {

	private ThemeCategories() {
	}

	public static final String[][] categories = {
			{ "icons", "icon", "icons" },
			{ "wallpaper", "wallpaper", "wallpaper" },
			{ "widget@weather", "weather", "weather" },
			{ "lockscreen", "lock", "lockscreen" },
			{ "font", "font", "font" },
			{ "ring", "ring", "ring" } };

	public static final String[][] categoryTable = categories;

	/** The module key for a key or a preference code; null when it is no module kind. */
	public static String fromKey(String key) {
		for (String[] category : categories) {
			if (category[0].equals(key) || category[2].equals(key)) {
				return category[0];
			}
		}
		return null;
	}

	/** The preference code of a module key. */
	public static String getModuleKey(String key) {
		for (String[] category : categories) {
			if (category[0].equals(key) || category[2].equals(key)) {
				return category[2];
			}
		}
		return key;
	}

	/** The module key for the shop's marker. */
	public static String parseCategory(String clientMarker) {
		for (String[] category : categories) {
			if (category[1].equalsIgnoreCase(clientMarker)) {
				return category[0];
			}
		}
		return null;
	}

	/** The preference code for the shop's marker. */
	public static String getCategoryKey(String clientMarker) {
		String key = parseCategory(clientMarker);
		return key == null ? clientMarker : getModuleKey(key);
	}
}

package com.nd.hilauncherdev.drawer.apphide;

/**
 * Keeps the hidden apps screen up to date when the launcher changes which apps are hidden.
 */
public final class AppHideManager {

	private AppHideManager() {
	}

	/** Reloads the hidden apps screen if it shows; unlocked tells whether the app lock is off. */
	public static void refresh(boolean unlocked) {
		AppHideActivity screen = AppHideActivity.current;
		if (screen != null) {
			screen.refresh();
		}
	}
}

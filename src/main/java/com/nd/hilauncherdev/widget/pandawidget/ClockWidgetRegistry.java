/*
 * Keeps a static map of six clock widget package names, filled once when the class loads, so
 * package names can be looked up by key.
 */
package com.nd.hilauncherdev.widget.pandawidget;

import java.util.HashMap;

public final class ClockWidgetRegistry {

	public static HashMap clockPackageMap;
	private static final String CLOCK_PACKAGES[] = { "com.nd.android.widget.pandahome.petalclock", "com.nd.android.widget.pandahome.candyclock",
			"com.nd.android.widget.pandahome.conciseclock", "com.nd.android.widget.pandahome.doubletrackclock", "com.nd.android.widget.pandahome.stoneclock",
			"com.nd.android.widget.pandahome.magnifierclock" };

	static {
		clockPackageMap = new HashMap();
		for (int i = 0; i < CLOCK_PACKAGES.length; i++) {
			// Only the keys matter; each value is an empty string.
			clockPackageMap.put(CLOCK_PACKAGES[i], "");
		}
	}
}

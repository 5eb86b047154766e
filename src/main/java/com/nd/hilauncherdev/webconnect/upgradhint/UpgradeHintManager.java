package com.nd.hilauncherdev.webconnect.upgradhint;

import java.util.HashMap;
import java.util.Map;

/**
 * The upgrade hints the launcher shows (apps, widgets, plug-ins with a newer version), by package.
 */
public final class UpgradeHintManager {

	private static Map<String, UpgradeHint> hints = new HashMap<String, UpgradeHint>();

	private UpgradeHintManager() {
	}

	/** Takes the hints the data holds now. */
	public static synchronized void refresh(UpgradeHintData data) {
		hints = data.getHints();
	}

	public static synchronized boolean hasUpgradeHint() {
		return !hints.isEmpty();
	}

	/** The hint of the package, null for none. */
	public static synchronized UpgradeHint getHint(String packageName) {
		return hints.get(packageName);
	}

	public static UpgradeHint getUpgradeHint(String packageName) {
		return getHint(packageName);
	}

	public static UpgradeHint get(String packageName) {
		return getHint(packageName);
	}

	/** The hint of the package for a kind of app (the kinds share one list). */
	public static UpgradeHint getUpgradeInfo(int kind, String packageName) {
		return getHint(packageName);
	}
}

package com.nd.hilauncherdev.kitset.config;

import com.nd.hilauncherdev.kitset.store.LauncherPrefs;

/**
 * Switches that the launcher's server sets: the uninstall watcher and the hand-over to the other
 * launcher edition (kept in {@link LauncherPrefs}).
 */
public final class SwitchSettings {

	private static final SwitchSettings instance = new SwitchSettings();

	public static SwitchSettings getInstance() {
		return instance;
	}

	public static void setStartDaemon(boolean on) {
		LauncherPrefs.setStartDaemon(on);
	}

	public static void setJumpLauncher(boolean on) {
		LauncherPrefs.setJump91Launcher(on);
	}
}
